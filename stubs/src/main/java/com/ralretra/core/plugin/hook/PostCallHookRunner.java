// Stand-in for the core platform's API: only the members that the plugin kit calls.
package com.ralretra.core.plugin.hook;

public interface PostCallHookRunner {
}
