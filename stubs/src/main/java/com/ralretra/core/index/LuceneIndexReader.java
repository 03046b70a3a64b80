// Stand-in for the core platform's API: only the members that the plugin kit calls.
package com.ralretra.core.index;

import com.ralretra.core.exception.RalreTraException;
import com.ralretra.core.model.Result;

import java.util.Collection;

public interface LuceneIndexReader {
    String getContentText(long contentId) throws RalreTraException;

    int getMaxDoc() throws RalreTraException;

    Collection<Result> search(String query, int maxResults) throws RalreTraException;
}
