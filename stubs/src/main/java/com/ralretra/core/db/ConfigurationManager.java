// Stand-in for the core platform's API: only the members that the plugin kit calls.
package com.ralretra.core.db;

import com.ralretra.core.config.Configuration;

public interface ConfigurationManager {
    Configuration getActiveConfiguration();
}
