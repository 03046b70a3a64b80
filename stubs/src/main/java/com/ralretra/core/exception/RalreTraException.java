// Stand-in for the core platform's API: only the members that the plugin kit calls.
package com.ralretra.core.exception;

/**
 * Checked exception of the core services.
 */
public class RalreTraException extends Exception {
    private static final long serialVersionUID = 1L;

    public RalreTraException(String message) {
        super(message);
    }
}
