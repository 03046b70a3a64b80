// Stand-in for the core platform's API: only the members that the plugin kit calls.
package com.ralretra.core.event;

public enum EventType {
    CONTENT_NEW_EVENT,
    CONTENT_CHANGE_EVENT,
    CONTENT_DELETE_EVENT,
    CONTENT_NEW_ANALYZED_EVENT,
    CONTENT_CHANGE_ANALYZED_EVENT,
    CONTENT_DELETE_ANALYZED_EVENT,
    STATEMENT_NEW_EVENT,
    STATEMENT_CHANGE_EVENT,
    STATEMENT_DELETE_EVENT
}
