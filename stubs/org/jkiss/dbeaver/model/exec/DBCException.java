/*
 * Plain stand-in for the host's API: only what this plug-in calls.
 */
package org.jkiss.dbeaver.model.exec;

import org.jkiss.dbeaver.DBException;
import org.jkiss.dbeaver.model.impl.jdbc.JDBCExecutionContext;

/**
 * Failure of a statement or connection in an execution context.
 */
public class DBCException extends DBException {

    public DBCException(Throwable cause, JDBCExecutionContext executionContext) {
        super(cause.getMessage(), cause);
    }
}
