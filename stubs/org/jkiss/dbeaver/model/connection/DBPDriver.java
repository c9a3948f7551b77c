/*
 * Plain stand-in for the host's API: only what this plug-in calls.
 */
package org.jkiss.dbeaver.model.connection;

/**
 * The driver a connection is made with. The JDBC driver itself is found by DriverManager.
 */
public class DBPDriver {
}
