/*
 * Builds a base for plugin tests. The constructor points the service locator system property at
 * TestServiceLocator, fetches the locator through ServiceLocatorFactory and installs EasyMock
 * mocks for the content provider facade, repository reader and writer, index reader and
 * configuration manager. Subclasses record expected calls with the expects helpers, call prepare
 * to switch each mock to replay, run the plugin code, then call verify to check that the recorded
 * calls happened. The configuration manager mock answers getActiveConfiguration with the
 * configuration field any number of times.
 */
package com.ralretra.gin.developer.test.plugin;

import static org.easymock.EasyMock.createMock;
import static org.easymock.EasyMock.expect;
import static org.easymock.EasyMock.expectLastCall;
import static org.easymock.EasyMock.replay;

import com.ralretra.core.config.Configuration;
import com.ralretra.core.config.ServiceLocatorFactory;
import com.ralretra.core.db.ConfigurationManager;
import com.ralretra.core.exception.RalreTraException;
import com.ralretra.core.index.LuceneIndexReader;
import com.ralretra.core.model.Concept;
import com.ralretra.core.model.Content;
import com.ralretra.core.model.ContentConceptTuple;
import com.ralretra.core.model.Cooccurrence;
import com.ralretra.core.model.Result;
import com.ralretra.core.model.Statement;
import com.ralretra.core.plugin.provider.ContentProviderFacade;
import com.ralretra.core.repository.RepositoryReader;
import com.ralretra.core.repository.RepositoryWriter;
import com.ralretra.gin.developer.test.TestServiceLocator;

import java.util.Collection;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.easymock.EasyMock;

public class PluginTestCase {
    /**
     * Handed back by reference from the configuration manager mock, so a test can fill this object
     * in and the plugin code will read those values.
     */
    protected Configuration configuration;
    
    /**
     * The mocks start in record state; every expectation must be recorded before prepare is
     * called.
     */
    protected ConfigurationManager configurationManagerMock;
    protected ContentProviderFacade contentProviderFacadeMock;
    protected LuceneIndexReader indexReaderMock;
    protected RepositoryReader repositoryReaderMock;
    protected RepositoryWriter repositoryWriterMock;

    // The console appender is added once, not once per test instance.
    private static boolean loggingConfigured;

    /**
     * Each instance installs fresh mocks into the locator, so expectations from one test instance
     * do not carry over to the next.
     */
    public PluginTestCase() {
        if (!loggingConfigured) {
            BasicConfigurator.configure();
            loggingConfigured = true;
        }
        // Runs for every instance, so the root level is put back to INFO even if an earlier test
        // changed it.
        Logger.getRootLogger().setLevel(Level.INFO);
        
        //build serviceLocator
        
        System.setProperty("com.ralretra.serviceLocator", TestServiceLocator.class.getCanonicalName());

        // get serviceLocator
        TestServiceLocator serviceLocator = (TestServiceLocator) ServiceLocatorFactory.getServiceLocator();
        
        // set some mocks
        this.contentProviderFacadeMock = createMock("AbstractContentProvider", ContentProviderFacade.class);
        // Each setter replaces what the locator held, so code that fetches services from this
        // locator object after construction gets the mocks of the newest test instance.
        serviceLocator.setContentProviderFacade(contentProviderFacadeMock);
        
        // The string only labels the mock in EasyMock failure messages; the reader, writer and
        // index reader mocks share the same label.
        this.repositoryReaderMock = createMock("AbstractAnalyzerTask", RepositoryReader.class);        
        serviceLocator.setRepositoryReader(repositoryReaderMock);
        
        this.repositoryWriterMock = createMock("AbstractAnalyzerTask", RepositoryWriter.class);
        serviceLocator.setRepositoryWriter(repositoryWriterMock);
        
        this.indexReaderMock = createMock("AbstractAnalyzerTask", LuceneIndexReader.class);
        serviceLocator.setIndexReader(indexReaderMock);
        
        configuration = new Configuration();
        configurationManagerMock = createMock(ConfigurationManager.class);
        serviceLocator.setConfigurationManager(configurationManagerMock);
        
        // With anyTimes the plugin may read the active configuration zero or more times without
        // verify failing.
        expect(configurationManagerMock.getActiveConfiguration()).andReturn(configuration);
        expectLastCall().anyTimes();
        
    }
    
    /**
     * The last argument is fixed at -1, so the expectation matches only when the plugin passes -1
     * there.
     */
    protected void expectsGetStatements(long subjectContentId, String predicate, long objectContentId, double minWeight, Collection<Statement> expectedStatements) throws RalreTraException {
        expect(repositoryReaderMock.getStatements(subjectContentId, predicate, objectContentId, minWeight, -1)).andReturn(expectedStatements);
    }
    
    /**
     * Unlike the id overload, this records getReasoningLightStatements, not getStatements.
     */
    protected void expectsGetStatements(String subjectQuery, String predicate, String objectQuery, double minWeight, Collection<Statement> expectedStatements) throws RalreTraException {
        expect(repositoryReaderMock.getReasoningLightStatements(subjectQuery, predicate, objectQuery, minWeight)).andReturn(expectedStatements);
    }
    
    protected void expectsGetConcept(long conceptId, Concept expectedReturnValue) throws RalreTraException {
        expect(repositoryReaderMock.getConcept(conceptId)).andReturn(expectedReturnValue);
    }
    
    protected void expectsGetConcept(String conceptName, Concept expectedReturnValue) throws RalreTraException {
        expect(repositoryReaderMock.getConcept(conceptName)).andReturn(expectedReturnValue);
    }
    
    protected void expectsGetConcepts(long contentId, Collection<Concept> expectedReturnValue) throws RalreTraException {
        expect(repositoryReaderMock.getConcepts(contentId)).andReturn(expectedReturnValue);
    }
    
    protected void expectsGetContent(long contentId, Content expectedReturnValue) throws RalreTraException {
        expect(repositoryReaderMock.getContent(contentId)).andReturn(expectedReturnValue);
    }
    
    /**
     * Records exactly one content lookup with the given attributes. When fulltext is true it also
     * records exactly one index text lookup answered with expectedReturnValue.getFulltext(), so
     * expectedReturnValue must then be non-null; when fulltext is false, any call to
     * getContentText is unexpected and fails the test.
     */
    protected void expectsGetContent(long contentId, Collection<String> visibleAttributes, boolean fulltext, Content expectedReturnValue) throws RalreTraException {
        expect(repositoryReaderMock.getContent(contentId, visibleAttributes)).andReturn(expectedReturnValue).once();
        if(fulltext) {
            expect(indexReaderMock.getContentText(contentId)).andReturn(expectedReturnValue.getFulltext()).once();
        }
    }
    
    protected void expectsGetContentConceptTuples(long contentId, Collection<ContentConceptTuple> expectedReturnValue) throws RalreTraException {
        expect(repositoryReaderMock.getContentConceptTuples(contentId)).andReturn(expectedReturnValue);
    }
    
    protected void expectsGetContentConceptTuplesByConceptId(long conceptId, Collection<ContentConceptTuple> expectedReturnValue) throws RalreTraException {
        expect(repositoryReaderMock.getContentConceptTuplesByConceptId(conceptId)).andReturn(expectedReturnValue);
    }
    
    protected void expectsGetCooccurrence(long conceptId, long anotherConceptId, Cooccurrence expectedReturnValue) throws RalreTraException {
        expect(repositoryReaderMock.getCooccurrence(conceptId, anotherConceptId)).andReturn(expectedReturnValue);
    }
    
    protected void expectsGetCooccurrence(String conceptName, String anotherConceptName, Cooccurrence expectedReturnValue) throws RalreTraException {
        expect(repositoryReaderMock.getCooccurrence(conceptName, anotherConceptName)).andReturn(expectedReturnValue);
    }
    
    protected void expectsGetCooccurrences(String conceptName, Collection<Cooccurrence> expectedReturnValue) throws RalreTraException {
        expect(repositoryReaderMock.getCooccurrences(conceptName)).andReturn(expectedReturnValue);
    }
    
    protected void expectsGetDocumentFrequency(Concept concept, int expectedReturnValue) throws RalreTraException {
        expect(repositoryReaderMock.getDocumentFrequency(concept)).andReturn(expectedReturnValue);
    }
    
    /**
     * The repository method takes the URL first and the provider id second, the reverse of this
     * helper's parameters.
     */
    protected void expectsGetExistingContent(String contentProviderId, String contentUrl, Content expectedReturnValue) throws RalreTraException {
        expect(repositoryReaderMock.getContent(contentUrl, contentProviderId)).andReturn(expectedReturnValue);
    }
    
    /**
     * The second argument is fixed at false; a call with true does not match.
     */
    protected void expectsGetExistingContents(String contentProviderId, Collection<Content> expectedReturnValue) throws RalreTraException {
        expect(repositoryReaderMock.getContentByProvider(contentProviderId, false)).andReturn(expectedReturnValue);
    }
    
    protected void expectsGetFulltext(long contentId, String expectedReturnValue) throws RalreTraException {
        expect(indexReaderMock.getContentText(contentId)).andReturn(expectedReturnValue);
    }
    
    protected void expectsGetIndexMaxDoc(int expectedReturnValue) throws RalreTraException {
        expect(indexReaderMock.getMaxDoc()).andReturn(expectedReturnValue);
    }
    
    /**
     * As with getContent, the repository method takes the URL before the provider name.
     */
    protected void expectsIsExistingContent(String contentProviderName, String contentUrl, boolean expectedReturnValue) throws RalreTraException {
        expect(repositoryReaderMock.contains(contentUrl, contentProviderName)).andReturn(expectedReturnValue);
    }
    
    /**
     * The plugin must pass Integer.MAX_VALUE as the result limit for this expectation to match.
     */
    protected void expectsSearch(String query, Collection<Result> expectedReturnValue) throws RalreTraException {
        expect(indexReaderMock.search(query, Integer.MAX_VALUE)).andReturn(expectedReturnValue);
    }
    
    /**
     * Call after all expects helpers and before running the plugin code; from here on, calls to
     * any of the five mocks count against the recorded expectations.
     */
    protected void prepare() {
        replay(configurationManagerMock);
        replay(contentProviderFacadeMock);
        replay(repositoryReaderMock);
        replay(repositoryWriterMock);
        replay(indexReaderMock);
    }
    
    /**
     * Fails if a recorded call was not made; the anyTimes configuration lookup passes even when
     * never called.
     */
    protected void verify() {        
        EasyMock.verify(configurationManagerMock);
        EasyMock.verify(contentProviderFacadeMock);
        EasyMock.verify(repositoryReaderMock);
        EasyMock.verify(repositoryWriterMock);
        EasyMock.verify(indexReaderMock);
    }
 }
