/*
 * Plain stand-in for the host's API: only what this plug-in calls.
 */
package org.jkiss.dbeaver.ext.generic;

import org.jkiss.dbeaver.DBException;
import org.jkiss.dbeaver.model.DBPDataSourceContainer;
import org.jkiss.dbeaver.model.runtime.DBRProgressMonitor;

/**
 * Opens data sources of one class for the host.
 */
public abstract class GenericDataSourceProvider<T> {

    protected GenericDataSourceProvider(Class<T> dataSourceClass) {
    }

    public abstract T openDataSource(DBRProgressMonitor monitor, DBPDataSourceContainer container) throws DBException;
}
