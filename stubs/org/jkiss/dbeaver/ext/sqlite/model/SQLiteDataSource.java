/*
 * Plain stand-in for the host's API: only what this plug-in calls.
 */
package org.jkiss.dbeaver.ext.sqlite.model;

import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Map;
import java.util.Properties;

import org.jkiss.dbeaver.DBException;
import org.jkiss.dbeaver.model.DBPDataSourceContainer;
import org.jkiss.dbeaver.model.connection.DBPConnectionConfiguration;
import org.jkiss.dbeaver.model.connection.DBPDriver;
import org.jkiss.dbeaver.model.exec.DBCException;
import org.jkiss.dbeaver.model.impl.jdbc.JDBCExecutionContext;
import org.jkiss.dbeaver.model.runtime.DBRProgressMonitor;

/**
 * SQLite data source with one JDBC connection, opened by the constructor.
 */
public class SQLiteDataSource {

    private final DBPDataSourceContainer container;
    private JDBCExecutionContext defaultContext;

    /**
     * In this stub the meta model argument is ignored and no metadata is read. The host's SQLite
     * data source hands the meta model to its generic superclass, which uses it to read schema
     * objects.
     */
    public SQLiteDataSource(DBRProgressMonitor monitor, DBPDataSourceContainer container, SQLiteMetaModel metaModel) throws DBException {
        this.container = container;
        initializeRemoteInstance(monitor);
    }

    /**
     * The stand-in has one instance: the data source itself.
     */
    public SQLiteDataSource getDefaultInstance() {
        return this;
    }

    public JDBCExecutionContext getDefaultContext(DBRProgressMonitor monitor, boolean meta) {
        return defaultContext;
    }

    /**
     * Opens the connection to the configured URL with all connection properties.
     */
    protected void initializeRemoteInstance(DBRProgressMonitor monitor) throws DBException {
        DBPConnectionConfiguration connectionInfo = container.getConnectionConfiguration();
        Properties props = getAllConnectionProperties(monitor, null, "Main", connectionInfo);
        try {
            defaultContext = new JDBCExecutionContext(DriverManager.getConnection(connectionInfo.getUrl(), props));
        } catch (SQLException e) {
            throw new DBCException(e, null);
        }
        initializeContextState(monitor, defaultContext, null);
    }

    protected void initializeContextState(DBRProgressMonitor monitor, JDBCExecutionContext context, JDBCExecutionContext initFrom) throws DBException {
    }

    /**
     * The internal properties, and password when the configuration has one.
     */
    protected Properties getAllConnectionProperties(DBRProgressMonitor monitor, JDBCExecutionContext context, String purpose, DBPConnectionConfiguration connectionInfo) throws DBCException {
        Properties props = new Properties();
        Map<String, String> internalProps = getInternalConnectionProperties(monitor, container.getDriver(), context, purpose, connectionInfo);
        if (internalProps != null) {
            props.putAll(internalProps);
        }
        if (connectionInfo.getUserPassword() != null) {
            props.put("password", connectionInfo.getUserPassword());
        }
        return props;
    }

    protected Map<String, String> getInternalConnectionProperties(DBRProgressMonitor monitor, DBPDriver driver, JDBCExecutionContext context, String purpose, DBPConnectionConfiguration connectionInfo) throws DBCException {
        return null;
    }
}
