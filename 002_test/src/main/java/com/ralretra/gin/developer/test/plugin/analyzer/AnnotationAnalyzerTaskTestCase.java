package com.ralretra.gin.developer.test.plugin.analyzer;

import com.ralretra.core.exception.RalreTraException;
import com.ralretra.core.model.Content;

import org.easymock.EasyMock;

/**
 * Test cases for {@link AnnotationAnalyzerTask} plugins need to extend this class.
 */
public class AnnotationAnalyzerTaskTestCase extends AnalyzerTaskTestCase {

    /**
     * This method sets the expectation which is based on following repository writer method call:
     *
     * <ul>
     *       <li>{@link RepositoryWriter#addOrUpdateContent(Content)}</li>
     * </ul>
     *
     *
     * @param content
     *            The content of the expected method call.
     *
     * @param expectedReturnValue
     *            The expected return value of the method call.
     *
     * @throws RalreTraException
     *             If expectation for the test case can't be set.
     */
    protected void expectsUpdateContent(Content content, boolean expectedReturnValue)
        throws RalreTraException {

        // Unlike the concept helpers, this does not require setAnalyzedContent, because the
        // content is passed in directly. A non-void call must be wrapped in
        // EasyMock.expect(...).andReturn(...). The argument is matched by equals.
        EasyMock.expect(repositoryWriterMock.addOrUpdateContent(content)).andReturn(expectedReturnValue);
    }
}
