// Stand-in for the core platform's API: only the members that the plugin kit calls.
package com.ralretra.core.event;

/**
 * A change of a subject, such as a content or a statement.
 */
public class Event {
    private final Object subject;
    private final EventType type;

    public Event(Object subject, EventType type) {
        this.subject = subject;
        this.type = type;
    }

    public Object getSubject() {
        return subject;
    }

    public EventType getType() {
        return type;
    }
}
