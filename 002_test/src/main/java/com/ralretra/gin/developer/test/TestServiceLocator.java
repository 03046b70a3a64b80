package com.ralretra.gin.developer.test;

import com.ralretra.core.admin.AdminFacade;
import com.ralretra.core.analyzer.AnalyzerTaskStarter;
import com.ralretra.core.analyzer.ContentAnalyzer;
import com.ralretra.core.client.ClientFacade;
import com.ralretra.core.db.ConfigurationManager;
import com.ralretra.core.event.EventPublisher;
import com.ralretra.core.index.LuceneIndexReader;
import com.ralretra.core.index.LuceneIndexWriter;
import com.ralretra.core.locator.ServiceLocator;
import com.ralretra.core.plugin.PluginManager;
import com.ralretra.core.plugin.hook.PostCallHookRunner;
import com.ralretra.core.plugin.hook.PostCallHookStarter;
import com.ralretra.core.plugin.job.PluginJobStarter;
import com.ralretra.core.plugin.provider.ContentProviderFacade;
import com.ralretra.core.plugin.provider.ContentProviderJobStarter;
import com.ralretra.core.quartz.Scheduler;
import com.ralretra.core.repository.RepositoryReader;
import com.ralretra.core.repository.RepositoryTaskRunner;
import com.ralretra.core.repository.RepositoryTaskStarter;
import com.ralretra.core.repository.RepositoryWriter;

/**
 * ServiceLocator whose services are plain fields filled in through setters, so a test decides
 * which implementation or mock each getter hands out. Nothing is created here: every getter
 * returns null until its setter has been called, and no setter rejects null.
 */
public class TestServiceLocator implements ServiceLocator {
    private RepositoryReader repositoryReader;
    private RepositoryWriter repositoryWriter;
    private ClientFacade clientFacade;
    private AnalyzerTaskStarter analyzerTaskStarter;
    private PluginManager pluginManager;
    private EventPublisher eventPublisher;
    private ContentAnalyzer contentAnalyzer;
    private ContentProviderFacade contentProviderFacade;
    private AdminFacade adminFacade;
    private ConfigurationManager configurationManager;
    private RepositoryTaskRunner repositoryTaskRunner;
    private RepositoryTaskStarter repositoryTaskStarter;
    private PluginJobStarter pluginJobStarter;
    private LuceneIndexWriter indexWriter;
    private LuceneIndexReader indexReader;
    private Scheduler quartzScheduler;
    private ContentProviderJobStarter contentProviderJobStarter;
    private PostCallHookRunner postCallHookRunner;
    private PostCallHookStarter postCallHookStarter;

    /**
     * Sets every service back to null, so every getter returns null until its service is set
     * again. One locator instance can then be reused without services installed earlier being
     * handed out.
     */
    public void reset() {
        this.repositoryReader = null;
        this.repositoryWriter = null;
        this.clientFacade = null;
        this.analyzerTaskStarter = null;
        this.pluginManager = null;
        this.eventPublisher = null;
        this.contentAnalyzer = null;
        this.contentProviderFacade = null;
        this.adminFacade = null;
        this.configurationManager = null;
        this.repositoryTaskRunner = null;
        this.repositoryTaskStarter = null;
        this.quartzScheduler = null;
	    this.contentProviderJobStarter = null;
	    this.pluginJobStarter = null;
        this.indexWriter = null;
        this.indexReader = null;
        this.postCallHookRunner = null;
        this.postCallHookStarter = null;
    }

    /* (non-Javadoc)
     * @see com.ralretra.core.locator.ServiceLocator#getRepositoryReader()
     */
    public RepositoryReader getRepositoryReader() {
        return this.repositoryReader;
    }

    /* (non-Javadoc)
     * @see com.ralretra.core.locator.ServiceLocator#getRepositoryWriter()
     */
    public RepositoryWriter getRepositoryWriter() {
        return this.repositoryWriter;
    }

    /* (non-Javadoc)
     * @see com.ralretra.core.locator.ServiceLocator#getClientFacade()
     */
    public ClientFacade getClientFacade() {
        return this.clientFacade;
    }

    /* (non-Javadoc)
     * @see com.ralretra.core.locator.ServiceLocator#getAnalyzerTaskStarter()
     */
    public AnalyzerTaskStarter getAnalyzerTaskStarter() {
        return this.analyzerTaskStarter;
    }

    /* (non-Javadoc)
     * @see com.ralretra.core.locator.ServiceLocator#getPluginManager()
     */
    public PluginManager getPluginManager() {
        return this.pluginManager;
    }

    /* (non-Javadoc)
     * @see com.ralretra.core.locator.ServiceLocator#getEventPublisher()
     */
    public EventPublisher getEventPublisher() {
        return this.eventPublisher;
    }

    /* (non-Javadoc)
     * @see com.ralretra.core.locator.ServiceLocator#getContentAnalyzer()
     */
    public ContentAnalyzer getContentAnalyzer() {
        return this.contentAnalyzer;
    }

    /* (non-Javadoc)
     * @see com.ralretra.core.locator.ServiceLocator#getContentProviderFacade()
     */
    public ContentProviderFacade getContentProviderFacade() {
        return this.contentProviderFacade;
    }

    /* (non-Javadoc)
     * @see com.ralretra.core.locator.ServiceLocator#getAdminFacade()
     */
    public AdminFacade getAdminFacade() {
        return this.adminFacade;
    }

    /* (non-Javadoc)
     * @see com.ralretra.core.locator.ServiceLocator#getConfigurationManager()
     */
    public ConfigurationManager getConfigurationManager() {
        return this.configurationManager;
    }

    /**
     * Sets the repositoryReader.
     * @param repositoryReader The repositoryReader to set
     */
    public void setRepositoryReader(RepositoryReader repositoryReader) {
        // Replaces any reader set earlier; code that already fetched the old reader keeps it,
        // since only later getRepositoryReader calls see the new one.
        this.repositoryReader = repositoryReader;
    }

    /**
     * Sets the repositoryWriter.
     * @param repositoryWriter The repositoryWriter to set
     */
    public void setRepositoryWriter(RepositoryWriter repositoryWriter) {
        this.repositoryWriter = repositoryWriter;
    }

    /**
     * Sets the clientFacade.
     * @param clientFacade The clientFacade to set
     */
    public void setClientFacade(ClientFacade clientFacade) {
        this.clientFacade = clientFacade;
    }

    /**
     * Sets the analyzerTaskStarter.
     * @param analyzerTaskStarter The analyzerTaskStarter to set
     */
    public void setAnalyzerTaskStarter(AnalyzerTaskStarter analyzerTaskStarter) {
        this.analyzerTaskStarter = analyzerTaskStarter;
    }

    /**
     * Sets the pluginManager.
     * @param pluginManager The pluginManager to set
     */
    public void setPluginManager(PluginManager pluginManager) {
        this.pluginManager = pluginManager;
    }

    /**
     * Sets the eventPublisher.
     * @param eventPublisher The eventPublisher to set
     */
    public void setEventPublisher(EventPublisher eventPublisher) {
        this.eventPublisher = eventPublisher;
    }

    /**
     * Sets the contentAnalyzer.
     * @param contentAnalyzer The contentAnalyzer to set
     */
    public void setContentAnalyzer(ContentAnalyzer contentAnalyzer) {
        this.contentAnalyzer = contentAnalyzer;
    }

    /**
     * Sets the contentProviderFacade.
     * @param contentProviderFacade The contentProviderFacade to set
     */
    public void setContentProviderFacade(ContentProviderFacade contentProviderFacade) {
        this.contentProviderFacade = contentProviderFacade;
    }

    /**
     * Sets the adminFacade.
     * @param adminFacade The adminFacade to set
     */
    public void setAdminFacade(AdminFacade adminFacade) {
        this.adminFacade = adminFacade;
    }

    /**
     * Sets the configurationManager.
     * @param configurationManager The configurationManager to set
     */
    public void setConfigurationManager(ConfigurationManager configurationManager) {
        this.configurationManager = configurationManager;
    }

    /**
     * @return Returns the repositoryTaskRunner.
     */
    public RepositoryTaskRunner getRepositoryTaskRunner() {
        return repositoryTaskRunner;
    }

    /**
     * @param repositoryTaskRunner The repositoryTaskRunner to set.
     */
    public void setRepositoryTaskRunner(RepositoryTaskRunner repositoryTaskRunner) {
        this.repositoryTaskRunner = repositoryTaskRunner;
    }

    /**
     * @return Returns the repositoryTaskStarter.
     */
    public RepositoryTaskStarter getRepositoryTaskStarter() {
        return repositoryTaskStarter;
    }

    /**
     * @param repositoryTaskStarter The repositoryTaskStarter to set.
     */
    public void setRepositoryTaskStarter(RepositoryTaskStarter repositoryTaskStarter) {
        this.repositoryTaskStarter = repositoryTaskStarter;
    }

    /**
     * @return Returns the indexWriter.
     */
    public LuceneIndexWriter getIndexWriter() {
        return indexWriter;
    }

    /**
     * @param indexWriter The indexWriter to set.
     */
    public void setIndexWriter(LuceneIndexWriter indexWriter) {
        this.indexWriter = indexWriter;
    }

    /**
     * @return Returns the indexReader.
     */
    public LuceneIndexReader getIndexReader() {
        return indexReader;
    }

    /**
     * @param indexReader The indexReader to set.
     */
    public void setIndexReader(LuceneIndexReader indexReader) {
        this.indexReader = indexReader;
    }

    /* (non-Javadoc)
	 * @see com.ralretra.core.locator.ServiceLocator#getScheduler()
	 */
    public Scheduler getScheduler() {
        // The field is named quartzScheduler but is exposed as getScheduler.
        return quartzScheduler;
    }

    /**
     * Backs getScheduler even though the setter name differs from the getter's.
     */
    public void setQuartzScheduler(Scheduler scheduler) {
        this.quartzScheduler = scheduler;
    }
    

	/* (non-Javadoc)
	 * @see com.ralretra.core.locator.ServiceLocator#getContentProviderJobStarter()
	 */
	public ContentProviderJobStarter getContentProviderJobStarter() {
		return contentProviderJobStarter;
	}

	/**
	 * Backs getContentProviderJobStarter despite the Task in its name, so a content provider job
	 * starter is injected through this method.
	 */
	public void setContentProviderTaskStarter(ContentProviderJobStarter contentProviderJobStarter) {
		this.contentProviderJobStarter = contentProviderJobStarter;
	}

	/* (non-Javadoc)
	 * @see com.ralretra.core.locator.ServiceLocator#getPostCallHookRunner()
	 */
	public PostCallHookRunner getPostCallHookRunner() {
		return postCallHookRunner;		
	}

	public void setPostCallHookRunner(PostCallHookRunner postCallHookRunner) {
		this.postCallHookRunner = postCallHookRunner;
	}

	/**
	 * No setter other than setPostCallHookStarter assigns this field, so it is null until that is
	 * called.
	 */
	public PostCallHookStarter getPostCallHookStarter() {
		return postCallHookStarter;
	}

	public void setPostCallHookStarter(PostCallHookStarter postCallHookStarter) {
		this.postCallHookStarter = postCallHookStarter;
	}

	public PluginJobStarter getPluginJobStarter() {		
		return pluginJobStarter;
	}

	public void setPluginJobStarter(PluginJobStarter pluginJobStarter) {
		this.pluginJobStarter = pluginJobStarter;
	}

}
