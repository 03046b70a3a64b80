// Stand-in for the core platform's API: only the members that the plugin kit calls.
package com.ralretra.core.analyzer;

import com.ralretra.core.model.Content;

/**
 * What an analyzer task works on: the content and the job type (0 new, 1 change, 2 delete).
 */
public interface ContentAnalyzerContext {
    Content getContent();

    int getJobType();
}
