/*
 * Runs a sample ConceptAnalyzerTask through the new-content job. expectsConcepts records the
 * shared expectations: content 7, reading the earlier tuples for the task, deleting those same
 * tuples, then adding alpha and beta with 0.5 and 1. A full run passes with job type 0. A task
 * given only alpha leaves the beta call unmade, so the job ends in an AssertionError. Without
 * setAnalyzedContent the job throws a RalreTraException that names that method.
 */
package com.ralretra.gin.developer.test.plugin.analyzer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.ralretra.core.config.ServiceLocatorFactory;
import com.ralretra.core.exception.RalreTraException;
import com.ralretra.core.locator.ServiceLocator;
import com.ralretra.core.model.Content;
import com.ralretra.core.model.ContentConceptTuple;
import com.ralretra.core.plugin.analyzer.ConceptAnalyzerTask;

import java.util.Arrays;
import java.util.Collection;

import org.junit.Test;

public class ConceptAnalyzerTaskTestCaseTest extends ConceptAnalyzerTaskTestCase {

    /**
     * Replaces its earlier tuples of the content by one tuple per given concept.
     */
    static class ConceptTask extends ContextTask implements ConceptAnalyzerTask {
        private final String[] concepts;

        ConceptTask(String... concepts) {
            this.concepts = concepts;
        }

        public void execute() throws RalreTraException {
            ServiceLocator serviceLocator = ServiceLocatorFactory.getServiceLocator();
            long contentId = context.getContent().getContentId();
            // getId comes from ContextTask and is the simple class name, ConceptTask.
            Collection<ContentConceptTuple> tuples = serviceLocator.getRepositoryReader().getContentConceptTuples(contentId, getId());
            // The collection passed on is the one just read, which the delete expectation also
            // names.
            serviceLocator.getRepositoryWriter().deleteContentConceptTuples(tuples, contentId, getId());
            for (String concept : concepts) {
                serviceLocator.getRepositoryWriter().addOrUpdateContentConceptTuple(contentId, concept, 0.5, 1);
            }
        }
    }

    /**
     * Two tuples in one collection, used as the mocked read result and as the expected delete
     * argument.
     */
    private final Collection<ContentConceptTuple> earlierTuples = Arrays.asList(new ContentConceptTuple(), new ContentConceptTuple());

    @Test
    public void newContentJobRunsTheTaskAgainstTheMocks() throws RalreTraException {
        ConceptTask task = new ConceptTask("alpha", "beta");
        Content content = expectsConcepts(task);

        executeNewContentJob(task);

        assertSame(content, task.context.getContent());
        assertEquals(0, task.context.getJobType());
    }

    @Test
    public void skippedCallFailsVerify() throws RalreTraException {
        ConceptTask task = new ConceptTask("alpha");
        expectsConcepts(task);

        // The unmet "beta" expectation appears in the AssertionError message.
        AssertionError error = assertThrows(AssertionError.class, () -> executeNewContentJob(task));
        assertTrue(error.getMessage(), error.getMessage().contains("\"beta\""));
    }

    @Test
    public void missingAnalyzedContentFails() {
        // No content and no expectations are registered here.
        RalreTraException error = assertThrows(RalreTraException.class, () -> executeNewContentJob(new ConceptTask()));
        assertTrue(error.getMessage().contains("setAnalyzedContent"));
    }

    private Content expectsConcepts(ConceptTask task) throws RalreTraException {
        Content content = new Content();
        content.setContentId(7);
        setAnalyzedContent(content);
        expectsGetContentConceptTuples(task, earlierTuples);
        expectsRemoveContentConceptTuples(task, earlierTuples);
        expectsAddOrUpdateContentConceptTuple("alpha", 0.5, 1);
        expectsAddOrUpdateContentConceptTuple("beta", 0.5, 1);
        return content;
    }
}
