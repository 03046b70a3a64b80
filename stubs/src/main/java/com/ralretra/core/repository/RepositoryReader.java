// Stand-in for the core platform's API: only the members that the plugin kit calls.
package com.ralretra.core.repository;

import com.ralretra.core.exception.RalreTraException;
import com.ralretra.core.model.Concept;
import com.ralretra.core.model.Content;
import com.ralretra.core.model.ContentConceptTuple;
import com.ralretra.core.model.ContentCooccurrenceTuple;
import com.ralretra.core.model.Cooccurrence;
import com.ralretra.core.model.Statement;

import java.util.Collection;

/**
 * Read access to the repository.
 */
public interface RepositoryReader {
    Collection<Statement> getStatements(long subjectContentId, String predicate, long objectContentId, double minWeight, int maxResults)
        throws RalreTraException;

    Collection<Statement> getStatements(long subjectContentId, String predicate, long objectContentId, double minWeight, String analyzerTaskId)
        throws RalreTraException;

    Collection<Statement> getReasoningLightStatements(String subjectQuery, String predicate, String objectQuery, double minWeight)
        throws RalreTraException;

    Concept getConcept(long conceptId) throws RalreTraException;

    Concept getConcept(String conceptName) throws RalreTraException;

    Collection<Concept> getConcepts(long contentId) throws RalreTraException;

    Content getContent(long contentId) throws RalreTraException;

    Content getContent(long contentId, Collection<String> visibleAttributes) throws RalreTraException;

    Content getContent(String contentUrl, String contentProviderId) throws RalreTraException;

    Collection<ContentConceptTuple> getContentConceptTuples(long contentId) throws RalreTraException;

    Collection<ContentConceptTuple> getContentConceptTuples(long contentId, String analyzerTaskId) throws RalreTraException;

    Collection<ContentCooccurrenceTuple> getContentCooccurrenceTuples(long contentId, String analyzerTaskId) throws RalreTraException;

    Collection<ContentConceptTuple> getContentConceptTuplesByConceptId(long conceptId) throws RalreTraException;

    Cooccurrence getCooccurrence(long conceptId, long anotherConceptId) throws RalreTraException;

    Cooccurrence getCooccurrence(String conceptName, String anotherConceptName) throws RalreTraException;

    Collection<Cooccurrence> getCooccurrences(String conceptName) throws RalreTraException;

    int getDocumentFrequency(Concept concept) throws RalreTraException;

    Collection<Content> getContentByProvider(String contentProviderId, boolean fulltext) throws RalreTraException;

    boolean contains(String contentUrl, String contentProviderName) throws RalreTraException;
}
