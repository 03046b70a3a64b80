package com.ralretra.gin.developer.test.plugin.analyzer;

import com.ralretra.core.exception.RalreTraException;
import com.ralretra.core.model.Statement;
import com.ralretra.core.plugin.analyzer.RelationAnalyzerTask;

import java.util.Collection;

import org.easymock.EasyMock;

/**
 * Test cases for {@link RelationAnalyzerTask} plugins need to extend this class.
 */
public class RelationAnalyzerTaskTestCase extends AnalyzerTaskTestCase {

    /**
     * This method sets the expectation which is based on following repository writer method call:
     *
     * <ul>
     *          <li>{@link RepositoryWriter#addOrUpdateStatement(Statement)}</li>
     * </ul>
     *
     *
     * @param statement
     *            The statement of the expected method call.
     *
     * @throws RalreTraException
     *             If expectation for the test case can't be set.
     */
    protected void expectsAddOrUpdateStatement(Statement statement)
        throws RalreTraException {

        // No analyzedContent check is needed here, since the statement is passed in whole. The
        // void call on the recording mock registers the expectation, and the statement is matched
        // by equals.
        repositoryWriterMock.addOrUpdateStatement(statement);
    }

    /**
     * This method sets an expectation which is based on the following repository writer method call:
     *
     * <ul>
     *           <li>{@link RepositoryWriter#addOrUpdateStatements(Collection)}.</li>
     * </ul>
     *
     * @param statements
     *            The statements of the expected method call.
     *
     * @throws RalreTraException
     *             If expectation for the test case can't be set.
     */
    protected void expectsAddOrUpdateStatements(Collection<Statement> statements)
        throws RalreTraException {

        // The collection is matched by equals as a whole. Writing the same statements one by one
        // through addOrUpdateStatement does not satisfy this expectation.
        repositoryWriterMock.addOrUpdateStatements(statements);
    }

    /**
     * This method sets an expectation which is based on the following repository writer method call:
     *
     * <ul>
     *           <li>{@link RepositoryWriter#deleteStatement(Statement)}
     *       </ul>
     *
     * @param statement
     *            The expected statement to be removed.
     *
     * @throws RalreTraException
     *             If expectation for the test case can't be set.
     */
    protected void expectsRemoveStatement(Statement statement)
        throws RalreTraException {

        // The statement is matched by equals. A deletion through deleteStatements with a
        // collection does not satisfy this expectation.
        repositoryWriterMock.deleteStatement(statement);
    }

    /**
     * This method sets an expectation which is based on the following repository writer method call:
     *
     * <ul>
     *           <li>{@link RepositoryWriter#deleteStatements(Collection)}
     *       </ul>
     *
     * @param statements
     *            The expected statements to be removed from the repository.
     *
     * @throws RalreTraException
     *             If expectation for the test case can't be set.
     */
    protected void expectsRemoveStatements(Collection<Statement> statements)
        throws RalreTraException {

        // The collection is matched by equals as a whole. Deleting each statement individually
        // does not satisfy this expectation.
        repositoryWriterMock.deleteStatements(statements);
    }

    /**
     * This method sets the expectation which is based on following repository reader method call:
     *
     * <ul>
     *           <li>{@link RepositoryReader#getStatements(long, String, long, double, String)}</li>
     * </ul>
     *
     *
     * @param subjectContentId
     *            The subject content id of the expected method call.
     *
     * @param predicate
     *            The predicate of the expected method call.
     *
     * @param objectContentId
     *            The object content id of the expected method call.
     *
     * @param minWeight
     *            The minimal weight of the expected statements.
     *
     * @param relationAnalyzerTask
     *            The analyzer task of the expected method call.
     *
     * @param expectedStatements
     *            The expected return value of the method call.
     *
     * @throws RalreTraException
     *             If expectation for the test case can't be set.
     */
    protected void expectsGetTopicalStatements(long subjectContentId, String predicate, long objectContentId, double minWeight,
                                               RelationAnalyzerTask relationAnalyzerTask, Collection<Statement> expectedStatements)
        throws RalreTraException {

        // All five arguments must match exactly, including the double minWeight and the task's
        // getId(). These statements are returned to the task as the result of getStatements.
        EasyMock.expect(repositoryReaderMock.getStatements(subjectContentId, predicate, objectContentId, minWeight,
                                                  relationAnalyzerTask.getId())).andReturn(expectedStatements);
    }
}
