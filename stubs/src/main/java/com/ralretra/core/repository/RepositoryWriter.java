// Stand-in for the core platform's API: only the members that the plugin kit calls.
package com.ralretra.core.repository;

import com.ralretra.core.exception.RalreTraException;
import com.ralretra.core.model.Content;
import com.ralretra.core.model.ContentConceptTuple;
import com.ralretra.core.model.ContentCooccurrenceTuple;
import com.ralretra.core.model.Statement;

import java.util.Collection;

/**
 * Write access to the repository.
 */
public interface RepositoryWriter {
    boolean addOrUpdateContent(Content content) throws RalreTraException;

    void addOrUpdateContentConceptTuple(long contentId, String conceptName, double significance, int frequency)
        throws RalreTraException;

    void addOrUpdateContentCooccurrenceTuple(long contentId, String conceptName, String anotherConceptName, int frequency)
        throws RalreTraException;

    void deleteContentConceptTuples(long contentId, String analyzerTaskId) throws RalreTraException;

    void deleteContentConceptTuples(Collection<ContentConceptTuple> tuples, long contentId, String analyzerTaskId)
        throws RalreTraException;

    void deleteContentCooccurrenceTuples(long contentId, String analyzerTaskId) throws RalreTraException;

    void deleteContentCooccurrenceTuples(Collection<ContentCooccurrenceTuple> tuples, long contentId, String analyzerTaskId)
        throws RalreTraException;

    void addOrUpdateStatement(Statement statement) throws RalreTraException;

    void addOrUpdateStatements(Collection<Statement> statements) throws RalreTraException;

    void deleteStatement(Statement statement) throws RalreTraException;

    void deleteStatements(Collection<Statement> statements) throws RalreTraException;
}
