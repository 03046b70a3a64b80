package com.ralretra.gin.developer.test.plugin.provider;

import com.ralretra.core.exception.RalreTraException;
import com.ralretra.core.model.Content;
import com.ralretra.gin.developer.test.plugin.PluginTestCase;

/**
 * Test cases for {@link ContentProvider} plugins need to extend this class.
 */
public class ContentProviderTestCase extends PluginTestCase {

    /**
     * This method sets the expectation which is based on following content provider facade method call:
     *
     * <ul>
     *           <li>{@link ContentProviderFacade#addContent(Content)}</li>
     *      </ul>
     *
     * @param content
     *            The content which is going to be added.
     *
     * @throws RalreTraException
     *             If expectation for the test case can't be set.
     */
    protected void expectsAddContent(Content content)
        throws RalreTraException {

        // The void call on the recording mock registers the expectation. The content is matched by
        // equals against what the provider passes to the facade.
        contentProviderFacadeMock.addContent(content);
    }

    /**
     * This method sets the expectation which is based on following content provider facade method call:
     *
     * <ul>
     *           <li>{@link ContentProviderFacade#removeContent(String, String)}</li>
     * </ul>
     *
     * @param contentProviderId
     *            the identifier of the content provider
     *
     * @param contentUrl
     *            The contentUrl for the content which is to be removed.
     *
     * @throws RalreTraException
     *             If expectation for the test case can't be set
     */
    protected void expectsRemoveContent(String contentProviderId, String contentUrl)
        throws RalreTraException {

        // Both arguments must match exactly. The provider id and the URL must be the ones the
        // provider passes to the facade.
        contentProviderFacadeMock.removeContent(contentProviderId, contentUrl);
    }

    /**
     * This method sets the expectation which is based on following facade method call:
     *
     * <ul>
     *           <li>{@link ContentProviderFacade#updateContent(Content)}</li>
     *      </ul>
     *
     * @param content
     *            The content which is going to be updated in the repository
     *
     * @throws RalreTraException
     *             If expectation for the test case can't be set.
     */
    protected void expectsUpdateContent(Content content)
        throws RalreTraException {

        // The update is recorded separately from addContent. A provider that adds rather than
        // updates does not satisfy this expectation.
        contentProviderFacadeMock.updateContent(content);
    }
}
