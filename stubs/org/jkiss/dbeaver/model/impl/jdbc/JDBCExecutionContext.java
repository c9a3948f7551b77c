/*
 * Plain stand-in for the host's API: only what this plug-in calls.
 */
package org.jkiss.dbeaver.model.impl.jdbc;

import java.sql.Connection;

import org.jkiss.dbeaver.model.exec.DBCExecutionPurpose;
import org.jkiss.dbeaver.model.exec.jdbc.JDBCSession;
import org.jkiss.dbeaver.model.runtime.DBRProgressMonitor;

/**
 * Holds one open JDBC connection and opens sessions on it.
 */
public class JDBCExecutionContext {

    private final Connection connection;

    public JDBCExecutionContext(Connection connection) {
        this.connection = connection;
    }

    public Connection getConnection() {
        return connection;
    }

    public JDBCSession openSession(DBRProgressMonitor monitor, DBCExecutionPurpose purpose, String task) {
        return new JDBCSession(this);
    }
}
