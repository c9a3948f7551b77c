/*
 * Plain stand-in for the host's API: only what this plug-in calls.
 */
package org.jkiss.dbeaver.model.runtime;

/**
 * Progress of a long host operation; the stand-in reports none.
 */
public class DBRProgressMonitor {
}
