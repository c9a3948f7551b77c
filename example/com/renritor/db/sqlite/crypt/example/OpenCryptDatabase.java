/*
 * Command-line program that opens an encrypted SQLite database as the host would and prints the
 * names of its tables. It builds a connection configuration from the arguments: the URL from the
 * file path, the raw cipher name as a provider property, and the password. It then copies the
 * chosen cipher's default parameters into that configuration and lets any param=value arguments
 * overwrite them. The provider opens the data source from this configuration, and a metadata
 * session on its default context queries sqlite_master.
 */
package com.renritor.db.sqlite.crypt.example;

import java.sql.ResultSet;

import org.jkiss.dbeaver.DBException;
import org.jkiss.dbeaver.model.DBPDataSourceContainer;
import org.jkiss.dbeaver.model.connection.DBPConnectionConfiguration;
import org.jkiss.dbeaver.model.exec.DBCExecutionPurpose;
import org.jkiss.dbeaver.model.exec.jdbc.JDBCSession;
import org.jkiss.dbeaver.model.impl.jdbc.JDBCUtils;
import org.jkiss.dbeaver.model.runtime.DBRProgressMonitor;
import org.jkiss.utils.CommonUtils;

import com.renritor.db.sqlite.crypt.SQLiteCipherType;
import com.renritor.db.sqlite.crypt.SQLiteCryptConstants;
import com.renritor.db.sqlite.crypt.SQLiteCryptDataSource;
import com.renritor.db.sqlite.crypt.SQLiteCryptDataSourceProvider;
import com.renritor.db.sqlite.crypt.SQLiteCryptParam;

/**
 * Plays the host: opens an encrypted database through the provider and prints its table names.
 */
public class OpenCryptDatabase {

    public static void main(String[] args) throws Exception {
        if (args.length < 3) {
            System.err.println("usage: <database file> <cipher> <password> [param=value ...]");
            System.exit(2);
        }
        // Fill the configuration as the host's connection settings do
        DBPConnectionConfiguration config = new DBPConnectionConfiguration();
        config.setUrl("jdbc:sqlite:" + args[0]);
        config.setProviderProperty(SQLiteCryptConstants.PROP_CIPHER, args[1]);
        config.setUserPassword(args[2]);
        // The parameters given, else the cipher's defaults, as the data source falls back for an unknown name
        SQLiteCipherType cipherType = CommonUtils.valueOf(SQLiteCipherType.class, args[1], SQLiteCipherType.CHACHA20);
        for (SQLiteCryptParam param : SQLiteCryptParam.values()) {
            // Null means there is no default for this cipher and parameter (the test shows
            // AES128CBC gives null for kdf_iter), so the property is left unset.
            String value = cipherType.getDefaultParameter(param);
            if (value != null) {
                config.setProviderProperty(param.name(), value);
            }
        }
        // Runs after the defaults so explicit pairs win. The split limit of 2 keeps any '=' inside
        // the value, but an argument without '=' has no pair[1] and throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 3; i < args.length; i++) {
            String[] pair = args[i].split("=", 2);
            config.setProviderProperty(pair[0], pair[1]);
        }

        DBRProgressMonitor monitor = new DBRProgressMonitor();
        SQLiteCryptDataSource dataSource;
        try {
            dataSource = new SQLiteCryptDataSourceProvider().openDataSource(monitor, new DBPDataSourceContainer(config));
        } catch (DBException e) {
            System.err.println(e.getMessage());
            System.exit(1);
            // System.exit never returns, but Java's definite-assignment rule needs this return
            // before dataSource can be used below.
            return;
        }
        // Try-with-resources closes the result set and then the session; the connection itself is
        // not closed here.
        try (JDBCSession session = dataSource.getDefaultInstance().getDefaultContext(monitor, true).openSession(monitor, DBCExecutionPurpose.META, "List tables");
             ResultSet tables = JDBCUtils.executeQuery(session, "select name from sqlite_master where type = 'table'")) {
            while (tables.next()) {
                System.out.println(tables.getString(1));
            }
        }
    }
}
