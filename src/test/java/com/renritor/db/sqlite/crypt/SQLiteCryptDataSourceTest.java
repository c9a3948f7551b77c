/*
 * JUnit tests that first create SQLite databases directly through the JDBC driver, with chosen
 * cipher properties and the key "secret". Each test then reopens its database through
 * SQLiteCryptDataSourceProvider with a host-style configuration, to check that the provider
 * derives matching driver properties. createDatabase writes test.db and a notes table, config
 * builds the configuration, open runs the provider, and assertReadsNotes reads sqlite_master to
 * show that decryption worked. Other tests call getAllConnectionProperties and getDefaultParameter
 * directly, to pin down how cipher type and password map to properties.
 */
package com.renritor.db.sqlite.crypt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.jkiss.dbeaver.DBException;
import org.jkiss.dbeaver.model.DBPDataSourceContainer;
import org.jkiss.dbeaver.model.connection.DBPConnectionConfiguration;
import org.jkiss.dbeaver.model.exec.DBCException;
import org.jkiss.dbeaver.model.exec.DBCExecutionPurpose;
import org.jkiss.dbeaver.model.exec.jdbc.JDBCSession;
import org.jkiss.dbeaver.model.impl.jdbc.JDBCUtils;
import org.jkiss.dbeaver.model.runtime.DBRProgressMonitor;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Opens encrypted databases through the provider, as the host does.
 */
class SQLiteCryptDataSourceTest {

    private static final DBRProgressMonitor MONITOR = new DBRProgressMonitor();

    /**
     * JUnit injects a fresh directory for each test, so each createDatabase call writes its own
     * test.db.
     */
    @TempDir
    Path tempDir;

    /**
     * Makes a database with the driver directly, with the given properties and key "secret".
     */
    private String createDatabase(Map<String, String> driverProps) throws Exception {
        String url = "jdbc:sqlite:" + tempDir.resolve("test.db");
        Properties props = new Properties();
        props.putAll(driverProps);
        // Set after putAll, so the key is "secret" even when driverProps held a key.
        props.setProperty(SQLiteCryptConstants.PROP_KEY, "secret");
        try (Connection connection = DriverManager.getConnection(url, props)) {
            connection.createStatement().executeUpdate("create table notes(body text)");
        }
        return url;
    }

    /**
     * The configuration as the host fills it: URL, password and provider properties.
     */
    private static DBPConnectionConfiguration config(String url, String password, Map<String, String> providerProps) {
        DBPConnectionConfiguration config = new DBPConnectionConfiguration();
        config.setUrl(url);
        config.setUserPassword(password);
        // Each map entry becomes a provider property. A null url or password is stored as given,
        // and the properties test relies on this.
        providerProps.forEach(config::setProviderProperty);
        return config;
    }

    private static SQLiteCryptDataSource open(DBPConnectionConfiguration config) throws DBException {
        return new SQLiteCryptDataSourceProvider().openDataSource(MONITOR, new DBPDataSourceContainer(config));
    }

    private static void assertReadsNotes(SQLiteCryptDataSource dataSource) throws Exception {
        try (JDBCSession session = dataSource.getDefaultInstance().getDefaultContext(MONITOR, true).openSession(MONITOR, DBCExecutionPurpose.META, "Read");
             ResultSet rs = JDBCUtils.executeQuery(session, "select name from sqlite_master")) {
            // Only the first row is read. notes is the only table created, so it must be that row;
            // an empty result makes getString throw and the test fail.
            rs.next();
            assertEquals("notes", rs.getString(1));
        }
    }

    @Test
    void presetCipherOpensDatabaseMadeWithItsParameters() throws Exception {
        Map<String, String> params = new HashMap<>();
        // Copies SQLCIPHER3's own presets, so the database is created with exactly the parameters
        // the preset will supply when reopening.
        for (SQLiteCipherType.ParamValue pv : SQLiteCipherType.SQLCIPHER3.getDefaultParameters()) {
            params.put(pv.getParam().name(), pv.getValue());
        }
        DBPConnectionConfiguration config = config(null, "secret", params);
        config.setProviderProperty(SQLiteCryptConstants.PROP_CIPHER, "SQLCIPHER3");
        // config already copied params above, so only the driver at creation time sees cipher
        // "sqlcipher"; the provider sees SQLCIPHER3 plus the preset values.
        params.put(SQLiteCryptConstants.PROP_CIPHER, "sqlcipher");
        config.setUrl(createDatabase(params));

        assertReadsNotes(open(config));
    }

    @Test
    void customCipherOpensDatabaseMadeWithExplicitParameterAndNoCipherId() throws Exception {
        // No cipher property is given, so the driver's default cipher applies. The CUSTOM type
        // must then send kdf_iter=1000 and no cipher id.
        String url = createDatabase(Map.of("kdf_iter", "1000"));

        assertReadsNotes(open(config(url, "secret", Map.of("cipher", "CUSTOM", "kdf_iter", "1000"))));
    }

    @Test
    void wrongPasswordFailsToOpen() throws Exception {
        String url = createDatabase(Map.of("cipher", "chacha20"));

        // Opening with the wrong key must fail as a DBCException.
        assertThrows(DBCException.class, () -> open(config(url, "wrong", Map.of("cipher", "CHACHA20"))));
    }

    @Test
    void connectionPropertiesCarryCipherParametersAndKey() throws Exception {
        // The in-memory database without a password only supplies a data source to call on. The
        // configurations passed below are separate from the one it was opened with.
        SQLiteCryptDataSource dataSource = open(config("jdbc:sqlite::memory:", null, Map.of()));
        Properties props = dataSource.getAllConnectionProperties(MONITOR, null, "Main",
            config(null, "secret", Map.of("cipher", "SQLCIPHER4", "hmac_salt_mask", "0x3a")));
        // SQLCIPHER4 maps to driver cipher "sqlcipher" and the explicit hmac_salt_mask passes
        // through. kdf_iter is absent, and the password goes out as "key", never as "password".
        assertEquals("sqlcipher", props.getProperty("cipher"));
        assertEquals("0x3a", props.getProperty("hmac_salt_mask"));
        assertFalse(props.containsKey("kdf_iter"));
        assertEquals("secret", props.getProperty("key"));
        assertFalse(props.containsKey("password"));

        // An empty password still gives an empty key, and CUSTOM sends no cipher property.
        props = dataSource.getAllConnectionProperties(MONITOR, null, "Main", config(null, "", Map.of("cipher", "CUSTOM")));
        assertFalse(props.containsKey("cipher"));
        assertEquals("", props.getProperty("key"));

        // An unknown cipher name falls back to chacha20, and a null password sends no key.
        props = dataSource.getAllConnectionProperties(MONITOR, null, "Main", config(null, null, Map.of("cipher", "NOPE")));
        assertEquals("chacha20", props.getProperty("cipher"));
        assertFalse(props.containsKey("key"));
    }

    @Test
    void defaultParameterComesFromCipherElseParameter() {
        // AES256CBC has its own kdf_iter of 4001, AES128CBC gives null, and CUSTOM falls back to
        // the parameter's own default of 256000.
        assertEquals("4001", SQLiteCipherType.AES256CBC.getDefaultParameter(SQLiteCryptParam.kdf_iter));
        assertNull(SQLiteCipherType.AES128CBC.getDefaultParameter(SQLiteCryptParam.kdf_iter));
        assertEquals("256000", SQLiteCipherType.CUSTOM.getDefaultParameter(SQLiteCryptParam.kdf_iter));
    }
}
