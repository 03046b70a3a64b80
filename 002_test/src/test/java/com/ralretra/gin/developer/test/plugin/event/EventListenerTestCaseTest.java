/*
 * Runs the listener test once per trigger method of the harness, through JUnit's Parameterized
 * runner. Each row holds a lambda that calls one trigger, the EventType the event must carry, and
 * the subject. For a Content subject, the listener reads the content's concepts, so the test
 * registers getConcepts(7). For a Statement subject, it registers nothing, and concepts stays
 * null.
 */
package com.ralretra.gin.developer.test.plugin.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.ralretra.core.config.ServiceLocatorFactory;
import com.ralretra.core.event.Event;
import com.ralretra.core.event.EventType;
import com.ralretra.core.exception.RalreTraException;
import com.ralretra.core.model.Concept;
import com.ralretra.core.model.Content;
import com.ralretra.core.model.Statement;
import com.ralretra.core.plugin.event.EventListener;

import java.util.Arrays;
import java.util.Collection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;
import org.junit.runners.Parameterized.Parameter;
import org.junit.runners.Parameterized.Parameters;

/**
 * Runs each trigger once, since every trigger replays and verifies the mocks.
 */
@RunWith(Parameterized.class)
public class EventListenerTestCaseTest extends EventListenerTestCase {

    /**
     * Keeps the event and, for a content, reads the content's concepts.
     */
    static class ConceptListener implements EventListener {
        /**
         * Both fields stay null until an event arrives. concepts is only set for a Content
         * subject.
         */
        Event event;
        Collection<Concept> concepts;

        public void init() {
        }

        public void onChangeEvent(Event event) {
            this.event = event;
            if (event.getSubject() instanceof Content) {
                try {
                    concepts = ServiceLocatorFactory.getServiceLocator().getRepositoryReader()
                            .getConcepts(((Content) event.getSubject()).getContentId());
                } catch (RalreTraException e) {
                    // onChangeEvent declares no checked exception, so the RalreTraException is
                    // rethrown unchecked.
                    throw new IllegalStateException(e);
                }
            }
        }

        public void destroy() {
        }
    }

    /**
     * The lambda receives the running test instance as t, because the static parameters method
     * cannot call the harness's instance trigger methods itself.
     */
    interface Trigger {
        void trigger(EventListenerTestCaseTest test, EventListener listener, Object subject);
    }

    @Parameters(name = "{1}")
    public static Object[][] triggers() {
        // One content and one statement are shared by all rows. The content id 7 matches the
        // getConcepts expectation in the test.
        Content content = new Content();
        content.setContentId(7);
        Statement statement = new Statement();
        // There are nine rows, one per EventType constant. Each lambda casts the subject to the
        // type its trigger takes.
        return new Object[][] {
            { (Trigger) (t, l, s) -> t.triggerContentNewEvent(l, (Content) s), EventType.CONTENT_NEW_EVENT, content },
            { (Trigger) (t, l, s) -> t.triggerContentChangeEvent(l, (Content) s), EventType.CONTENT_CHANGE_EVENT, content },
            { (Trigger) (t, l, s) -> t.triggerContentDeleteEvent(l, (Content) s), EventType.CONTENT_DELETE_EVENT, content },
            { (Trigger) (t, l, s) -> t.triggerContentNewAnalyzedEvent(l, (Content) s), EventType.CONTENT_NEW_ANALYZED_EVENT, content },
            { (Trigger) (t, l, s) -> t.triggerContentChangeAnalyzedEvent(l, (Content) s), EventType.CONTENT_CHANGE_ANALYZED_EVENT, content },
            { (Trigger) (t, l, s) -> t.triggerContentDeleteAnalyzedEvent(l, (Content) s), EventType.CONTENT_DELETE_ANALYZED_EVENT, content },
            { (Trigger) (t, l, s) -> t.triggerStatementNewEvent(l, (Statement) s), EventType.STATEMENT_NEW_EVENT, statement },
            { (Trigger) (t, l, s) -> t.triggerStatementChangeEvent(l, (Statement) s), EventType.STATEMENT_CHANGE_EVENT, statement },
            { (Trigger) (t, l, s) -> t.triggerStatementDeleteEvent(l, (Statement) s), EventType.STATEMENT_DELETE_EVENT, statement },
        };
    }

    /**
     * The runner fills these fields from the row by index: trigger, expected type, then subject.
     */
    @Parameter(0)
    public Trigger trigger;

    @Parameter(1)
    public EventType type;

    @Parameter(2)
    public Object subject;

    @Test
    public void listenerGetsTheEventAsTriggered() throws RalreTraException {
        Collection<Concept> concepts = Arrays.asList(new Concept(), new Concept());
        // The expectation is only recorded for content rows, since only they make the listener
        // read concepts.
        if (subject instanceof Content) {
            expectsGetConcepts(7, concepts);
        }
        ConceptListener listener = new ConceptListener();

        trigger.trigger(this, listener, subject);

        assertSame(subject, listener.event.getSubject());
        assertEquals(type, listener.event.getType());
        // For a statement, the listener reads nothing, so the expected value is null.
        assertSame(subject instanceof Content ? concepts : null, listener.concepts);
    }
}
