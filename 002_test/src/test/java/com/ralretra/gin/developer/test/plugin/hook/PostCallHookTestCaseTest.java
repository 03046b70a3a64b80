/*
 * Exercises a sample PostCallHook against the mocked index. The test records a search for "java"
 * that returns three results, calls prepare, runs the hook, then calls verify to confirm the
 * search was made.
 */
package com.ralretra.gin.developer.test.plugin.hook;

import static org.junit.Assert.assertEquals;

import com.ralretra.core.config.ServiceLocatorFactory;
import com.ralretra.core.exception.RalreTraException;
import com.ralretra.core.model.Result;
import com.ralretra.core.plugin.hook.PostCallHook;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

public class PostCallHookTestCaseTest extends PostCallHookTestCase {

    /**
     * Keeps the first results of a search.
     */
    static class FirstResultsHook implements PostCallHook {
        List<Result> firstResults(String query, int count) throws RalreTraException {
            // The index is asked for up to Integer.MAX_VALUE results, and the cut to count happens
            // locally.
            return ServiceLocatorFactory.getServiceLocator().getIndexReader().search(query, Integer.MAX_VALUE).stream()
                    .limit(count).collect(Collectors.toList());
        }
    }

    @Test
    public void hookRunsAgainstTheMocks() throws RalreTraException {
        List<Result> results = Arrays.asList(new Result(), new Result(), new Result());
        expectsSearch("java", results);
        prepare();

        // With three mocked results and a count of 2, the hook must return the first two in order.
        assertEquals(results.subList(0, 2), new FirstResultsHook().firstResults("java", 2));

        verify();
    }
}
