/*
 * Exercises a sample ContentProvider against the facade mock. The provider adds each new content,
 * updates each changed one, then removes each URL under the source name "folder". The test records
 * these five calls in the same order before prepare, and verify checks afterwards that all were
 * made.
 */
package com.ralretra.gin.developer.test.plugin.provider;

import com.ralretra.core.config.ServiceLocatorFactory;
import com.ralretra.core.exception.RalreTraException;
import com.ralretra.core.model.Content;
import com.ralretra.core.plugin.provider.ContentProvider;
import com.ralretra.core.plugin.provider.ContentProviderFacade;

import java.util.Arrays;
import java.util.Collection;

import org.junit.Test;

public class ContentProviderTestCaseTest extends ContentProviderTestCase {

    /**
     * Hands the changes of a folder to the content provider facade.
     */
    static class FolderProvider implements ContentProvider {
        void synchronize(Collection<Content> added, Collection<Content> changed, Collection<String> removedUrls)
            throws RalreTraException {
            ContentProviderFacade facade = ServiceLocatorFactory.getServiceLocator().getContentProviderFacade();
            for (Content content : added) {
                facade.addContent(content);
            }
            for (Content content : changed) {
                facade.updateContent(content);
            }
            for (String url : removedUrls) {
                // The source name is fixed as "folder" for each removal, and the removal
                // expectations use the same name.
                facade.removeContent("folder", url);
            }
        }
    }

    @Test
    public void providerRunsAgainstTheFacadeMock() throws RalreTraException {
        Content first = new Content();
        Content second = new Content();
        Content changed = new Content();
        expectsAddContent(first);
        expectsAddContent(second);
        expectsUpdateContent(changed);
        expectsRemoveContent("folder", "file:/a.txt");
        expectsRemoveContent("folder", "file:/b.txt");
        prepare();

        // Two added contents, one changed content and two URLs match the two add, one update and
        // two remove expectations.
        new FolderProvider().synchronize(Arrays.asList(first, second), Arrays.asList(changed),
                                         Arrays.asList("file:/a.txt", "file:/b.txt"));

        verify();
    }
}
