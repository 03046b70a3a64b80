// Stand-in for the core platform's API: only the members that the plugin kit calls.
package com.ralretra.core.model;

/**
 * A content of the repository: its id and its full text.
 */
public class Content {
    private long contentId;
    private String fulltext;

    public long getContentId() {
        return contentId;
    }

    public void setContentId(long contentId) {
        this.contentId = contentId;
    }

    public String getFulltext() {
        return fulltext;
    }

    public void setFulltext(String fulltext) {
        this.fulltext = fulltext;
    }
}
