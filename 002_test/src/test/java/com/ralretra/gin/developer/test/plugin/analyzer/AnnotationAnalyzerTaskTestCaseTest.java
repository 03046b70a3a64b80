/*
 * Runs a sample AnnotationAnalyzerTask through the change-content job of the harness. The test
 * registers content 7, an index text for it and the expected repository update. The task reads its
 * services from ServiceLocatorFactory and must make exactly those calls.
 */
package com.ralretra.gin.developer.test.plugin.analyzer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralretra.core.config.ServiceLocatorFactory;
import com.ralretra.core.exception.RalreTraException;
import com.ralretra.core.locator.ServiceLocator;
import com.ralretra.core.model.Content;
import com.ralretra.core.plugin.analyzer.AnnotationAnalyzerTask;

import org.junit.Test;

public class AnnotationAnalyzerTaskTestCaseTest extends AnnotationAnalyzerTaskTestCase {

    /**
     * Annotates the content with its text from the index.
     */
    static class TextAnnotator extends ContextTask implements AnnotationAnalyzerTask {
        boolean updated;

        public void execute() throws RalreTraException {
            ServiceLocator serviceLocator = ServiceLocatorFactory.getServiceLocator();
            Content content = context.getContent();
            content.setFulltext(serviceLocator.getIndexReader().getContentText(content.getContentId()));
            // The return value of the mocked update is kept so that the test can see it reached
            // the task.
            updated = serviceLocator.getRepositoryWriter().addOrUpdateContent(content);
        }
    }

    @Test
    public void changeContentJobRunsTheTaskAgainstTheMocks() throws RalreTraException {
        Content content = new Content();
        content.setContentId(7);
        setAnalyzedContent(content);
        expectsGetFulltext(7, "annotated text");
        // true is the value the mocked writer returns, checked through task.updated.
        expectsUpdateContent(content, true);
        TextAnnotator task = new TextAnnotator();

        executeChangeContentJob(task);

        assertEquals("annotated text", content.getFulltext());
        assertTrue(task.updated);
        // A change-content job hands the task job type 1.
        assertEquals(1, task.context.getJobType());
    }
}
