/*
 * Extends the SQLite data source so that connections to encrypted databases carry cipher settings
 * and a key. When connection properties are built, getInternalConnectionProperties adds the chosen
 * preset's cipher id, every cipher parameter stored in the provider properties, and the user
 * password under the key property. getAllConnectionProperties drops the plain password entry.
 * After the remote instance is set up, a query against sqlite_master is run, so the settings are
 * exercised on first open and a failure stops initialization.
 */
package com.renritor.db.sqlite.crypt;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.jkiss.dbeaver.DBException;
import org.jkiss.dbeaver.ext.sqlite.model.SQLiteDataSource;
import org.jkiss.dbeaver.ext.sqlite.model.SQLiteMetaModel;
import org.jkiss.dbeaver.model.DBPDataSourceContainer;
import org.jkiss.dbeaver.model.connection.DBPConnectionConfiguration;
import org.jkiss.dbeaver.model.connection.DBPDriver;
import org.jkiss.dbeaver.model.exec.DBCException;
import org.jkiss.dbeaver.model.exec.DBCExecutionPurpose;
import org.jkiss.dbeaver.model.exec.jdbc.JDBCSession;
import org.jkiss.dbeaver.model.impl.jdbc.JDBCExecutionContext;
import org.jkiss.dbeaver.model.impl.jdbc.JDBCUtils;
import org.jkiss.dbeaver.model.runtime.DBRProgressMonitor;
import org.jkiss.utils.CommonUtils;

public class SQLiteCryptDataSource extends SQLiteDataSource {

    public SQLiteCryptDataSource(DBRProgressMonitor monitor, DBPDataSourceContainer container, SQLiteMetaModel metaModel) throws DBException {
        super(monitor, container, metaModel);
    }

    @Override
    protected void initializeRemoteInstance(DBRProgressMonitor monitor) throws DBException {
        super.initializeRemoteInstance(monitor);

        // Init cipher properties on instance level to allow to access database
        try (JDBCSession session = getDefaultInstance().getDefaultContext(monitor, true).openSession(monitor, DBCExecutionPurpose.META, "Init cipher properties")) {
            try {
                // Any statement that reads the schema serves here. A SQLException is rethrown as a
                // DBCException tied to this session's context, so initialization fails instead of
                // continuing.
                JDBCUtils.executeQuery(session, "select * from sqlite_master");
            } catch (SQLException e) {
                throw new DBCException(e, session.getExecutionContext());
            }
        }
    }

    @Override
    protected void initializeContextState(DBRProgressMonitor monitor, JDBCExecutionContext context, JDBCExecutionContext initFrom) throws DBException {
        super.initializeContextState(monitor, context, initFrom);
    }

    @Override
    protected Properties getAllConnectionProperties(DBRProgressMonitor monitor, JDBCExecutionContext context, String purpose, DBPConnectionConfiguration connectionInfo) throws DBCException {
        Properties props = super.getAllConnectionProperties(monitor, context, purpose, connectionInfo);
        // The password is supplied as the key property by getInternalConnectionProperties, and the
        // plain password entry is removed from this set.
        props.remove("password");
        return props;
    }

    @Override
    protected Map<String, String> getInternalConnectionProperties(DBRProgressMonitor monitor, DBPDriver driver, JDBCExecutionContext context, String purpose, DBPConnectionConfiguration connectionInfo) throws DBCException {
        Map<String, String> connectionProperties = super.getInternalConnectionProperties(monitor, driver, context, purpose, connectionInfo);
        // The parent may return a null or empty map. A fresh map is used in that case so the puts
        // below have a target.
        if (CommonUtils.isEmpty(connectionProperties)) {
            connectionProperties = new HashMap<>();
        }

        String cipherName = connectionInfo.getProviderProperty(SQLiteCryptConstants.PROP_CIPHER);
        if (!CommonUtils.isEmpty(cipherName)) {
            // The stored value is the enum constant name, resolved with CHACHA20 as the fallback.
            // For example, "SQLCIPHER3" is sent as cipher = "sqlcipher", while an empty setting
            // sends no cipher property.
            SQLiteCipherType cipherType = CommonUtils.valueOf(SQLiteCipherType.class, cipherName, SQLiteCipherType.CHACHA20);
            if (cipherType != SQLiteCipherType.CUSTOM) {
                // Pre-defined cipher type (various different params)
                connectionProperties.put(SQLiteCryptConstants.PROP_CIPHER, cipherType.getCipherId());
            }
        }
        // Only parameters present in the provider properties are copied, under their enum names.
        // Preset defaults from SQLiteCipherType are not filled in here, so a preset's legacy value
        // reaches the driver only if it was stored as a provider property.
        for (SQLiteCryptParam param : SQLiteCryptParam.values()) {
            String paramValue = connectionInfo.getProviderProperty(param.name());
            if (paramValue != null) {
                connectionProperties.put(param.name(), paramValue);
            }
        }

        // A null password adds no key property, while an empty one is still sent.
        if (connectionInfo.getUserPassword() != null) {
            connectionProperties.put(SQLiteCryptConstants.PROP_KEY, connectionInfo.getUserPassword());
        }

        return connectionProperties;
    }
}
