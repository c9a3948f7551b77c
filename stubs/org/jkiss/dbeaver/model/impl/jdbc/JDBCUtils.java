/*
 * Plain stand-in for the host's API: only what this plug-in calls.
 */
package org.jkiss.dbeaver.model.impl.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.jkiss.dbeaver.model.exec.jdbc.JDBCSession;

/**
 * JDBC helpers.
 */
public class JDBCUtils {

    /**
     * Runs a query on the session's connection; closing the result closes its statement.
     */
    public static ResultSet executeQuery(JDBCSession session, String sql) throws SQLException {
        Statement statement = session.getExecutionContext().getConnection().createStatement();
        statement.closeOnCompletion();
        return statement.executeQuery(sql);
    }
}
