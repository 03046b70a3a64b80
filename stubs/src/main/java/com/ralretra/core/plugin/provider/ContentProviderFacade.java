// Stand-in for the core platform's API: only the members that the plugin kit calls.
package com.ralretra.core.plugin.provider;

import com.ralretra.core.exception.RalreTraException;
import com.ralretra.core.model.Content;

public interface ContentProviderFacade {
    void addContent(Content content) throws RalreTraException;

    void removeContent(String contentProviderId, String contentUrl) throws RalreTraException;

    void updateContent(Content content) throws RalreTraException;
}
