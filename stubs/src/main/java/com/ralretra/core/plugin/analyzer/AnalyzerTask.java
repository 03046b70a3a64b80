// Stand-in for the core platform's API: only the members that the plugin kit calls.
package com.ralretra.core.plugin.analyzer;

import com.ralretra.core.analyzer.ContentAnalyzerContext;
import com.ralretra.core.exception.RalreTraException;

/**
 * A plugin that analyzes one content per run: setContext, then init, execute and destroy.
 */
public interface AnalyzerTask {
    String getId();

    void setContext(ContentAnalyzerContext context);

    void init() throws RalreTraException;

    void execute() throws RalreTraException;

    void destroy() throws RalreTraException;
}
