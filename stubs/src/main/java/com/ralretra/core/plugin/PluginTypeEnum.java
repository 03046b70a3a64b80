// Stand-in for the core platform's API: only the members that the plugin kit calls.
package com.ralretra.core.plugin;

public enum PluginTypeEnum {
    ANNOTATIONANALYZERTASK,
    RELATIONANALYZERTASK,
    CONCEPTANALYZERTASK,
    CONTENTPROVIDER,
    EVENTLISTENER,
    SCHEDULEDTASK,
    SECURITYFILTER,
    PRECALLHOOK,
    POSTCALLHOOK
}
