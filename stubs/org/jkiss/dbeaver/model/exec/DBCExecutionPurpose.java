/*
 * Plain stand-in for the host's API: only what this plug-in calls.
 */
package org.jkiss.dbeaver.model.exec;

/**
 * Why a session is opened.
 */
public enum DBCExecutionPurpose {
    META
}
