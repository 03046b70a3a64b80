// Stand-in for the core platform's API: only the members that the plugin kit calls.
package com.ralretra.core.locator;

import com.ralretra.core.db.ConfigurationManager;
import com.ralretra.core.index.LuceneIndexReader;
import com.ralretra.core.plugin.provider.ContentProviderFacade;
import com.ralretra.core.repository.RepositoryReader;
import com.ralretra.core.repository.RepositoryWriter;

/**
 * Hands the core services to plugins.
 */
public interface ServiceLocator {
    RepositoryReader getRepositoryReader();

    RepositoryWriter getRepositoryWriter();

    LuceneIndexReader getIndexReader();

    ContentProviderFacade getContentProviderFacade();

    ConfigurationManager getConfigurationManager();
}
