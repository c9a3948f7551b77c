/*
 * Plain stand-in for the host's API: only what this plug-in calls.
 */
package org.jkiss.dbeaver;

/**
 * Failure of a host operation.
 */
public class DBException extends Exception {

    public DBException(String message, Throwable cause) {
        super(message, cause);
    }
}
