/*
 * Tests WordCountAnalyzer with the concept analyzer harness, on content 7, which is set before
 * each test. A new-content job must read the text and write one tuple per distinct word. A delete
 * job must only remove the analyzer's tuples.
 */
package com.ralretra.gin.example;

import com.ralretra.core.exception.RalreTraException;
import com.ralretra.core.model.Content;
import com.ralretra.gin.developer.test.plugin.analyzer.ConceptAnalyzerTaskTestCase;

import org.junit.Before;
import org.junit.Test;

/**
 * Tests the example plugin with the plugin test harness.
 */
public class WordCountAnalyzerTest extends ConceptAnalyzerTaskTestCase {

    /**
     * A single analyzer instance per test.
     */
    private final WordCountAnalyzer analyzer = new WordCountAnalyzer();

    @Before
    public void setContent() {
        Content content = new Content();
        content.setContentId(7);
        setAnalyzedContent(content);
    }

    @Test
    public void newContentWritesOneTuplePerWord() throws RalreTraException {
        // The text is lowercased and split on runs of non-letters and non-digits, giving the, cat,
        // saw, the, dog: five words. "the" counts 2, so 2/5 = 0.4. Each other word counts 1, so
        // 1/5 = 0.2. The tuples come in order of first occurrence.
        expectsGetFulltext(7, "The cat saw the dog.");
        expectsAddOrUpdateContentConceptTuple("the", 0.4, 2);
        expectsAddOrUpdateContentConceptTuple("cat", 0.2, 1);
        expectsAddOrUpdateContentConceptTuple("saw", 0.2, 1);
        expectsAddOrUpdateContentConceptTuple("dog", 0.2, 1);

        executeNewContentJob(analyzer);
    }

    @Test
    public void deletedContentRemovesTheTuples() throws RalreTraException {
        // Job type 2 makes the analyzer delete its tuples and return before reading any text.
        expectsRemoveContentConceptTuples(analyzer);

        executeDeleteContentJob(analyzer);
    }
}
