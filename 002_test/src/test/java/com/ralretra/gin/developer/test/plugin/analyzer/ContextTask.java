package com.ralretra.gin.developer.test.plugin.analyzer;

import com.ralretra.core.analyzer.ContentAnalyzerContext;
import com.ralretra.core.plugin.analyzer.AnalyzerTask;

/**
 * Base of the analyzer tasks under test: keeps the context that the harness hands over.
 */
abstract class ContextTask implements AnalyzerTask {

    ContentAnalyzerContext context;

    public String getId() {
        return getClass().getSimpleName();
    }

    public void setContext(ContentAnalyzerContext context) {
        this.context = context;
    }

    public void init() {
    }

    public void destroy() {
    }
}
