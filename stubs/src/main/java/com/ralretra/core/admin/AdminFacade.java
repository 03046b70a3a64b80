// Stand-in for the core platform's API: only the members that the plugin kit calls.
package com.ralretra.core.admin;

public interface AdminFacade {
}
