package com.ralretra.gin.developer.test.plugin.analyzer;

import com.ralretra.core.analyzer.ContentAnalyzerContext;
import com.ralretra.core.exception.RalreTraException;
import com.ralretra.core.model.Content;
import com.ralretra.core.plugin.analyzer.AnalyzerTask;
import com.ralretra.core.plugin.analyzer.ContentAnalyzerContextImpl;
import com.ralretra.gin.developer.test.plugin.PluginTestCase;

/**
 * Test cases for {@link AnalyzerTask} plugins need to extend this class.
 */
public class AnalyzerTaskTestCase extends PluginTestCase {

    /**
     * Stays null until setAnalyzedContent is called. Every expectation helper that needs a content
     * id, and every job execution, throws RalreTraException while it is still null.
     */
    protected Content analyzedContent = null;

    /**
     * This method should be called once before any expectations on the repository or
     * facade are set to register the content to be analyzed.
     *
     * @param content
     *            the analyzed content
     */
    public void setAnalyzedContent(Content content) {
        // The concept expectation helpers read the content id from this field when they record an
        // expectation. Set it before recording them. Replacing it later does not change ids
        // already recorded.
        this.analyzedContent = content;
    }

    /**
     * This method executes the test case for a content change event.
     *
     * @param analyzerTask
     *            the analyzer to be tested.
     *
     * @throws RalreTraException
     *             If the test case couldn't be executed properly.
     */
    protected void executeChangeContentJob(AnalyzerTask analyzerTask)
        throws RalreTraException {

        // job type 1: change content
        executeContentJob(analyzerTask, 1);
    }

    /**
     * This method executes the test case for a delete content event.
     *
     * @param analyzerTask
     *            the analyzer to be tested.
     *
     * @throws RalreTraException
     *             If the test case couldn't be executed properly.
     */
    protected void executeDeleteContentJob(AnalyzerTask analyzerTask)
        throws RalreTraException {

        // job type 2: delete content
        executeContentJob(analyzerTask, 2);
    }

    /**
     * This method executes the test case for a new content event.
     *
     * @param analyzerTask
     *            the analyzer to be tested.
     *
     * @throws RalreTraException
     *             If the test case couldn't be executed properly.
     */
    protected void executeNewContentJob(AnalyzerTask analyzerTask)
        throws RalreTraException {

        // job type 0: new content
        executeContentJob(analyzerTask, 0);
    }

    /*
     * Validates if the prerequisites for successfully setting the expectation were met.
     */
    void validateExpectationPrerequisites()
        throws RalreTraException {

        // This check makes a missing setAnalyzedContent call surface as a descriptive
        // RalreTraException. Without it, the helpers would fail with a NullPointerException on
        // getContentId().
        if (analyzedContent == null) {
            throw new RalreTraException("The analyzed content has not been set. Use the setAnalyzedContent method" +
                                     " to prepare the expectation correctly.");
        }
    }

    /*
     * Executes the content job for the specified analyzer task and job type.
     */
    private void executeContentJob(AnalyzerTask analyzerTask, int jobType)
        throws RalreTraException {

        // Checked before prepare(), so a missing content fails before the mocks leave recording
        // mode.
        validateExpectationPrerequisites();

        // prepare for replay mode
        prepare();

        // The job type comes from the public wrappers: 0 is new, 1 is change and 2 is delete. The
        // context wraps the same content whose id the expectations were recorded with.
        ContentAnalyzerContext context = new ContentAnalyzerContextImpl(analyzedContent, jobType);

        // The context is set before init(). Calling init, execute and destroy in that order
        // mirrors one complete task run.
        analyzerTask.setContext(context);

        // If any lifecycle call throws, the exception propagates and verify() is never reached.
        analyzerTask.init();
        analyzerTask.execute();
        analyzerTask.destroy();

        // validate execution
        verify();
    }
}
