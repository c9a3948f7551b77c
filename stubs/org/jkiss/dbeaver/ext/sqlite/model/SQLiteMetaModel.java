/*
 * Plain stand-in for the host's API: only what this plug-in calls.
 */
package org.jkiss.dbeaver.ext.sqlite.model;

/**
 * SQLite metadata reading; the stand-in reads none.
 */
public class SQLiteMetaModel {
}
