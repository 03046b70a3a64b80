// Stand-in for the core platform's API: only the members that the plugin kit calls.
package com.ralretra.core.plugin.analyzer;

import com.ralretra.core.analyzer.ContentAnalyzerContext;
import com.ralretra.core.model.Content;

public class ContentAnalyzerContextImpl implements ContentAnalyzerContext {
    private final Content content;
    private final int jobType;

    public ContentAnalyzerContextImpl(Content content, int jobType) {
        this.content = content;
        this.jobType = jobType;
    }

    public Content getContent() {
        return content;
    }

    public int getJobType() {
        return jobType;
    }
}
