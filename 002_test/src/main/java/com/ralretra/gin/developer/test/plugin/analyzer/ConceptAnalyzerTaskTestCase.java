package com.ralretra.gin.developer.test.plugin.analyzer;

import com.ralretra.core.exception.RalreTraException;
import com.ralretra.core.model.ContentConceptTuple;
import com.ralretra.core.model.ContentCooccurrenceTuple;
import com.ralretra.core.plugin.analyzer.ConceptAnalyzerTask;

import java.util.Collection;

import org.easymock.EasyMock;

/**
 * Test cases for {@link ConceptAnalyzerTask} plugins need to extend this class.
 */
public class ConceptAnalyzerTaskTestCase extends AnalyzerTaskTestCase {

    /**
     * This method sets the expectation which is based on following repository writer method call:
     *
     * <ul>
     *           <li>{@link RepositoryWriter#addOrUpdateContentConceptTuple(long, String, double, int)}</li>
     * </ul>
     *
     *
     * @param conceptName
     *            The conceptName of the expected method call.
     *
     * @param significance
     *            The significance of the expected method call.
     *
     * @param frequency
     *            The frequency of the expected method call.
     *
     * @throws RalreTraException
     *             If expectation for the test case can't be set.
     */
    protected void expectsAddOrUpdateContentConceptTuple(String conceptName, double significance, int frequency)
        throws RalreTraException {

        // The content id below comes from analyzedContent, so it must be set before this
        // expectation is recorded.
        validateExpectationPrerequisites();

        // Calling a void method on the mock while it is recording registers it as an expected
        // call. Every argument must match exactly, including the double significance. A
        // significance that differs only by rounding does not match.
        repositoryWriterMock.addOrUpdateContentConceptTuple(analyzedContent.getContentId(), conceptName, significance, frequency);
    }

    /**
     * This method sets the expectation which is based on following repository writer method call:
     *
     * <ul>
     *           <li>{@link RepositoryWriter#addOrUpdateContentCooccurrenceTuple(long, String, String, int)}</li>
     * </ul>
     *
     *
     * @param conceptName
     *            The conceptName of the expected method call.
     *
     * @param anotherConceptName
     *            The anotherConceptName of the expected method call.
     *
     * @param frequency
     *            The frequency of the expected method call.
     *
     * @throws RalreTraException
     *             If expectation for the test case can't be set.
     */
    protected void expectsAddOrUpdateContentCooccurrenceTuple(String conceptName, String anotherConceptName, int frequency)
        throws RalreTraException {

        // The content id comes from analyzedContent, so it must be set first.
        validateExpectationPrerequisites();

        // The two concept names are recorded in the order given. A call with the names swapped
        // does not match this expectation.
        repositoryWriterMock.addOrUpdateContentCooccurrenceTuple(analyzedContent.getContentId(), conceptName, anotherConceptName,
                                                                 frequency);
    }

    /**
     * This method sets the expectation which is based on following repository reader method call:
     *
     * <ul>
     *          <li>{@link RepositoryReader#getContentConceptTuples(long, String)}</li>
     * </ul>
     *
     *
     *
     * @param conceptAnalyzerTask
     *            The analyzer task of the expected method call.
     *
     * @param expectedReturnValue
     *            The expected return value of the method call.
     *
     * @throws RalreTraException
     *             If expectation for the test case can't be set.
     */
    protected void expectsGetContentConceptTuples(ConceptAnalyzerTask conceptAnalyzerTask,
                                                  Collection<ContentConceptTuple> expectedReturnValue)
        throws RalreTraException {

        // The content id comes from analyzedContent, so it must be set first.
        validateExpectationPrerequisites();

        // The call is keyed by the content id and by the task's getId(). The task under test must
        // therefore return the same id here as during execution. The expected return value is
        // handed back to the task unchanged.
        EasyMock.expect(repositoryReaderMock.getContentConceptTuples(analyzedContent.getContentId(),
                                                            conceptAnalyzerTask.getId())).andReturn(expectedReturnValue);
    }

    /**
     * This method sets the expectation which is based on following repository reader method call:
     *
     * <ul>
     *          <li>{@link RepositoryReader#getContentCooccurrenceTuples(long, String)}</li>
     * </ul>
     *
     *
     * @param conceptAnalyzerTask
     *            The analyzer task of the expected method call.
     *
     * @param expectedReturnValue
     *            The expected return value of the method call.
     *
     * @throws RalreTraException
     *             If expectation for the test case can't be set.
     */
    protected void expectsGetContentCooccurrenceTuples(ConceptAnalyzerTask conceptAnalyzerTask,
                                                       Collection<ContentCooccurrenceTuple> expectedReturnValue)
        throws RalreTraException {

        // The content id comes from analyzedContent, so it must be set first.
        validateExpectationPrerequisites();

        // The call is keyed by the content id and by the task's getId(), exactly as for the
        // concept tuple lookup.
        EasyMock.expect(repositoryReaderMock.getContentCooccurrenceTuples(analyzedContent.getContentId(),
                                                                 conceptAnalyzerTask.getId())).andReturn(expectedReturnValue);
    }

    /**
     * This method sets the expectation which is based on the following repository writer method call:
     *
     * <ul>
     *           <li>{@link RepositoryWriter#deleteContentConceptTuples(long, String)}</li>
     * </ul>
     *
     *
     * @param conceptAnalyzerTask
     *            The concept analyzer task of the expected method call.
     *
     * @throws RalreTraException
     *             If expectation for the test case can't be set.
     */
    protected void expectsRemoveContentConceptTuples(ConceptAnalyzerTask conceptAnalyzerTask)
        throws RalreTraException {

        // The content id comes from analyzedContent, so it must be set first.
        validateExpectationPrerequisites();

        // This records the overload without a tuple collection. A task that calls the collection
        // overload does not satisfy it, so pick the helper overload that matches what the task
        // calls.
        repositoryWriterMock.deleteContentConceptTuples(analyzedContent.getContentId(),
                                                        conceptAnalyzerTask.getId());
    }

    /**
     * This method sets the expectation which is based on the following repository writer method call:
     *
     * <ul>
     *           <li>{@link RepositoryWriter#deleteContentConceptTuples(Collection, long, String)}</li>
     * </ul>
     *
     *
     * @param conceptAnalyzerTask
     *            The concept analyzer task of the expected method call.
     *
     * @param contentConceptTuples
     *            The content concept tuples of the expected method call.
     *
     * @throws RalreTraException
     *             If expectation for the test case can't be set.
     */
    protected void expectsRemoveContentConceptTuples(ConceptAnalyzerTask conceptAnalyzerTask,
                                                     Collection<ContentConceptTuple> contentConceptTuples)
        throws RalreTraException {

        // The content id comes from analyzedContent, so it must be set first.
        validateExpectationPrerequisites();

        // This records the collection overload. The collection is matched by equals, so its
        // content must equal what the task passes.
        repositoryWriterMock.deleteContentConceptTuples(contentConceptTuples, analyzedContent.getContentId(),
                                                        conceptAnalyzerTask.getId());
    }

    /**
     * This method sets the expectation which is based on following repository writer method call:
     *
     * <ul>
     *          <li>{@link RepositoryWriter#deleteContentCooccurrenceTuples(long, String)}</li>
     * </ul>
     *
     *
     * @param conceptAnalyzerTask
     *            The analyzer task of the expected method call.
     *
     * @throws RalreTraException
     *             If expectation for the test case can't be set.
     */
    protected void expectsRemoveContentCooccurrenceTuples(ConceptAnalyzerTask conceptAnalyzerTask)
        throws RalreTraException {

        // The content id comes from analyzedContent, so it must be set first.
        validateExpectationPrerequisites();

        // This records the overload without a tuple collection. A task calling the collection
        // overload does not satisfy it.
        repositoryWriterMock.deleteContentCooccurrenceTuples(analyzedContent.getContentId(),
                                                             conceptAnalyzerTask.getId());
    }

    /**
     * This method sets the expectation which is based on  the following repository writer method call:
     *
     * <ul>
     *          <li>{@link RepositoryWriter#deleteContentCooccurrenceTuples(Collection, long, String)}</li>
     * </ul>
     *
     *
     * @param conceptAnalyzerTask
     *            The analyzer task of the expected method call.
     *
     * @param contentCooccurrenceTuples
     *            The content cooccurrence tuples of the expected method call.
     *
     * @throws RalreTraException
     *             If expectation for the test case can't be set.
     */
    protected void expectsRemoveContentCooccurrenceTuples(ConceptAnalyzerTask conceptAnalyzerTask,
                                                          Collection<ContentCooccurrenceTuple> contentCooccurrenceTuples)
        throws RalreTraException {

        // The content id comes from analyzedContent, so it must be set first.
        validateExpectationPrerequisites();

        // This records the collection overload. The collection is matched by equals against what
        // the task passes.
        repositoryWriterMock.deleteContentCooccurrenceTuples(contentCooccurrenceTuples, analyzedContent.getContentId(),
                                                             conceptAnalyzerTask.getId());
    }
}
