package com.ralretra.gin.developer.test.plugin.event;

import com.ralretra.core.event.Event;
import com.ralretra.core.event.EventType;
import com.ralretra.core.model.Content;
import com.ralretra.core.model.Statement;
import com.ralretra.core.plugin.event.EventListener;
import com.ralretra.gin.developer.test.plugin.PluginTestCase;

/**
 * Test cases for {@link EventListener} plugins need to extend this class.
 */
public class EventListenerTestCase extends PluginTestCase {

    /**
     * This method triggers a content new event.
     *
     * @param eventListener
     *            the plugin to be tested.
     *
     * @param content
     *            the content to be processed.
     */
    protected void triggerContentNewEvent(EventListener eventListener, Content content) {

        // Expectations on the mocks must be recorded before this call, because each trigger runs
        // its own prepare and verify cycle.
        triggerContentEvent(eventListener, content, EventType.CONTENT_NEW_EVENT);
    }

    /**
     * This method triggers a content change event.
     *
     * @param eventListener
     *            the plugin to be tested.
     *
     * @param content
     *            the content to be processed.
     */
    protected void triggerContentChangeEvent(EventListener eventListener, Content content) {

        triggerContentEvent(eventListener, content, EventType.CONTENT_CHANGE_EVENT);
    }

    /**
     * This method triggers a content delete event.
     *
     * @param eventListener
     *            the plugin to be tested.
     *
     * @param content
     *            the content to be processed.
     */
    protected void triggerContentDeleteEvent(EventListener eventListener, Content content) {

        triggerContentEvent(eventListener, content, EventType.CONTENT_DELETE_EVENT);
    }

    /**
     * This method triggers a new analyzed content event.
     *
     * @param eventListener
     *            the plugin to be tested.
     *
     * @param content
     *            the content to be processed.
     */
    protected void triggerContentNewAnalyzedEvent(EventListener eventListener, Content content) {

        triggerContentEvent(eventListener, content, EventType.CONTENT_NEW_ANALYZED_EVENT);
    }

    /**
     * This method triggers a changed analyzed content event.
     *
     * @param eventListener
     *            the plugin to be tested.
     *
     * @param content
     *            the content to be processed.
     */
    protected void triggerContentChangeAnalyzedEvent(EventListener eventListener, Content content) {

        triggerContentEvent(eventListener, content, EventType.CONTENT_CHANGE_ANALYZED_EVENT);
    }

    /**
     * This method triggers a delete analyzed content event.
     *
     * @param eventListener
     *            the plugin to be tested.
     *
     * @param content
     *            the content to be processed.
     */
    protected void triggerContentDeleteAnalyzedEvent(EventListener eventListener, Content content) {

        triggerContentEvent(eventListener, content, EventType.CONTENT_DELETE_ANALYZED_EVENT);
    }

    /**
     * This method triggers a new statement event.
     *
     * @param eventListener
     *            the plugin to be tested.
     *
     * @param statement
     *            the statement to be processed.
     */
    protected void triggerStatementNewEvent(EventListener eventListener, Statement statement) {

        triggerStatementEvent(eventListener, statement, EventType.STATEMENT_NEW_EVENT);
    }

    /**
     * This method triggers a changed statement event.
     *
     * @param eventListener
     *            the plugin to be tested.
     *
     * @param statement
     *            the statement to be processed.
     */
    protected void triggerStatementChangeEvent(EventListener eventListener, Statement statement) {

        triggerStatementEvent(eventListener, statement, EventType.STATEMENT_CHANGE_EVENT);
    }

    /**
     * This method triggers a delete statement event.
     *
     * @param eventListener
     *            the plugin to be tested.
     *
     * @param statement
     *            the statement to be processed.
     */
    protected void triggerStatementDeleteEvent(EventListener eventListener, Statement statement) {

        triggerStatementEvent(eventListener, statement, EventType.STATEMENT_DELETE_EVENT);
    }

    /*
     * This method triggers a content-related event.
     */
    private void triggerContentEvent(EventListener eventListener, Content content, EventType type) {

        // The event carries the content itself. The listener receives it through onChangeEvent
        // with the given type.
        Event event = new Event(content, type);

        // Every content and statement trigger funnels into the same init, onChangeEvent, destroy
        // and verify sequence.
        triggerEvent(eventListener, event);
    }

    /*
     * This method triggers a statement-related event.
     */
    private void triggerStatementEvent(EventListener eventListener, Statement statement, EventType type) {

        // Same construction as for content events, but carrying the statement as the event's
        // subject.
        Event event = new Event(statement, type);

        triggerEvent(eventListener, event);
    }

    /*
     * This method triggers some general event
     */
    private void triggerEvent(EventListener eventListener, Event event) {

        // set replay mode
        prepare();

        // The listener gets a complete init, handle and destroy cycle for the single event. If any
        // step throws, destroy and verify are skipped and the exception propagates.
        eventListener.init();
        eventListener.onChangeEvent(event);
        eventListener.destroy();

        // validate expectations
        verify();
    }
}
