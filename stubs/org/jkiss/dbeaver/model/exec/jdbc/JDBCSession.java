/*
 * Plain stand-in for the host's API: only what this plug-in calls.
 */
package org.jkiss.dbeaver.model.exec.jdbc;

import org.jkiss.dbeaver.model.impl.jdbc.JDBCExecutionContext;

/**
 * A unit of work on an execution context; closing it leaves the connection open.
 */
public class JDBCSession implements AutoCloseable {

    private final JDBCExecutionContext executionContext;

    public JDBCSession(JDBCExecutionContext executionContext) {
        this.executionContext = executionContext;
    }

    public JDBCExecutionContext getExecutionContext() {
        return executionContext;
    }

    @Override
    public void close() {
    }
}
