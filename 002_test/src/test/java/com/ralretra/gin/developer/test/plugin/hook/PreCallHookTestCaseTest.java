/*
 * Exercises a sample PreCallHook against the mocked repository and index. prepare comes after the
 * three expectations and before the call, and verify comes after it.
 */
package com.ralretra.gin.developer.test.plugin.hook;

import static org.junit.Assert.assertFalse;

import com.ralretra.core.config.ServiceLocatorFactory;
import com.ralretra.core.exception.RalreTraException;
import com.ralretra.core.locator.ServiceLocator;
import com.ralretra.core.model.Concept;
import com.ralretra.core.plugin.hook.PreCallHook;

import org.junit.Test;

public class PreCallHookTestCaseTest extends PreCallHookTestCase {

    /**
     * Drops a search term that occurs in more than half of the documents.
     */
    static class StopWordHook implements PreCallHook {
        boolean accepts(String term) throws RalreTraException {
            ServiceLocator serviceLocator = ServiceLocatorFactory.getServiceLocator();
            Concept concept = serviceLocator.getRepositoryReader().getConcept(term);
            // A term passes when twice its document frequency is at most the index's maxDoc. In
            // this test, frequency 9 and maxDoc 10 give 18 <= 10, which is false, so "the" is
            // dropped. A frequency of 5 would give 10 <= 10 and pass.
            return serviceLocator.getRepositoryReader().getDocumentFrequency(concept) * 2 <= serviceLocator.getIndexReader().getMaxDoc();
        }
    }

    @Test
    public void hookRunsAgainstTheMocks() throws RalreTraException {
        Concept concept = new Concept();
        expectsGetConcept("the", concept);
        expectsGetDocumentFrequency(concept, 9);
        expectsGetIndexMaxDoc(10);
        prepare();

        assertFalse(new StopWordHook().accepts("the"));

        verify();
    }
}
