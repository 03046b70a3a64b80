/*
 * Runs a sample RelationAnalyzerTask through the delete-content job. The task reads content 7's
 * "links" statements with its own id and deletes exactly those. The test records the read with the
 * same arguments and returns a two-statement collection, then expects that collection to be
 * removed.
 */
package com.ralretra.gin.developer.test.plugin.analyzer;

import static org.junit.Assert.assertEquals;

import com.ralretra.core.config.ServiceLocatorFactory;
import com.ralretra.core.exception.RalreTraException;
import com.ralretra.core.locator.ServiceLocator;
import com.ralretra.core.model.Content;
import com.ralretra.core.model.Statement;
import com.ralretra.core.plugin.analyzer.RelationAnalyzerTask;

import java.util.Arrays;
import java.util.Collection;

import org.junit.Test;

public class RelationAnalyzerTaskTestCaseTest extends RelationAnalyzerTaskTestCase {

    /**
     * Deletes the "links" statements that it wrote for the content.
     */
    static class LinkRemover extends ContextTask implements RelationAnalyzerTask {
        public void execute() throws RalreTraException {
            ServiceLocator serviceLocator = ServiceLocatorFactory.getServiceLocator();
            Collection<Statement> statements = serviceLocator.getRepositoryReader()
                    .getStatements(context.getContent().getContentId(), "links", -1, 0.0, getId());
            serviceLocator.getRepositoryWriter().deleteStatements(statements);
        }
    }

    @Test
    public void deleteContentJobRunsTheTaskAgainstTheMocks() throws RalreTraException {
        Content content = new Content();
        content.setContentId(7);
        setAnalyzedContent(content);
        LinkRemover task = new LinkRemover();
        // The same collection instance is the mocked read result and the expected delete argument.
        Collection<Statement> statements = Arrays.asList(new Statement(), new Statement());
        expectsGetTopicalStatements(7, "links", -1, 0.0, task, statements);
        expectsRemoveStatements(statements);

        executeDeleteContentJob(task);

        // A delete-content job hands the task job type 2.
        assertEquals(2, task.context.getJobType());
    }
}
