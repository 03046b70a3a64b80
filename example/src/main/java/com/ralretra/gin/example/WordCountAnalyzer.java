package com.ralretra.gin.example;

import com.ralretra.core.analyzer.ContentAnalyzerContext;
import com.ralretra.core.config.ServiceLocatorFactory;
import com.ralretra.core.exception.RalreTraException;
import com.ralretra.core.locator.ServiceLocator;
import com.ralretra.core.plugin.analyzer.ConceptAnalyzerTask;
import com.ralretra.core.repository.RepositoryWriter;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Example concept analyzer: takes every word of a content as a concept, with its count as the
 * frequency and its share of all words as the significance.
 */
public class WordCountAnalyzer implements ConceptAnalyzerTask {

    private ContentAnalyzerContext context;

    public String getId() {
        return "wordcount";
    }

    public void setContext(ContentAnalyzerContext context) {
        this.context = context;
    }

    public void init() {
    }

    /**
     * On a delete job (type 2) the task removes its tuples of the content; on a new or changed
     * content it writes one tuple per word.
     */
    public void execute() throws RalreTraException {
        ServiceLocator serviceLocator = ServiceLocatorFactory.getServiceLocator();
        RepositoryWriter repositoryWriter = serviceLocator.getRepositoryWriter();
        long contentId = context.getContent().getContentId();

        if (context.getJobType() == 2) {
            repositoryWriter.deleteContentConceptTuples(contentId, getId());
            return;
        }

        String text = serviceLocator.getIndexReader().getContentText(contentId);
        Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
        int words = 0;
        for (String word : text.toLowerCase().split("[^\\p{L}\\p{N}]+")) {
            if (!word.isEmpty()) {
                counts.merge(word, 1, Integer::sum);
                words++;
            }
        }
        for (Map.Entry<String, Integer> count : counts.entrySet()) {
            repositoryWriter.addOrUpdateContentConceptTuple(contentId, count.getKey(), (double) count.getValue() / words,
                                                            count.getValue());
        }
    }

    public void destroy() {
    }
}
