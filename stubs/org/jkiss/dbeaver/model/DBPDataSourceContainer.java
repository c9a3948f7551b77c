/*
 * Plain stand-in for the host's API: only what this plug-in calls.
 */
package org.jkiss.dbeaver.model;

import org.jkiss.dbeaver.model.connection.DBPConnectionConfiguration;
import org.jkiss.dbeaver.model.connection.DBPDriver;

/**
 * A configured connection: its driver and settings.
 */
public class DBPDataSourceContainer {

    private final DBPDriver driver = new DBPDriver();
    private final DBPConnectionConfiguration connectionConfiguration;

    public DBPDataSourceContainer(DBPConnectionConfiguration connectionConfiguration) {
        this.connectionConfiguration = connectionConfiguration;
    }

    public DBPDriver getDriver() {
        return driver;
    }

    public DBPConnectionConfiguration getConnectionConfiguration() {
        return connectionConfiguration;
    }
}
