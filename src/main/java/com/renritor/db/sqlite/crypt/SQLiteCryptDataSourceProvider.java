/*
 * Plugs the encrypted SQLite data source into the generic provider machinery. Each openDataSource
 * call builds a new SQLiteCryptDataSource with its own fresh SQLiteMetaModel, and the class handed
 * to the superclass constructor names the data source type.
 */
package com.renritor.db.sqlite.crypt;

import org.jkiss.dbeaver.DBException;
import org.jkiss.dbeaver.ext.generic.GenericDataSourceProvider;
import org.jkiss.dbeaver.ext.sqlite.model.SQLiteMetaModel;
import org.jkiss.dbeaver.model.DBPDataSourceContainer;
import org.jkiss.dbeaver.model.runtime.DBRProgressMonitor;

/**
 * Default provider
 */
public class SQLiteCryptDataSourceProvider extends GenericDataSourceProvider<SQLiteCryptDataSource> {

    public SQLiteCryptDataSourceProvider() {
        super(SQLiteCryptDataSource.class);
    }

    @Override
    public SQLiteCryptDataSource openDataSource(DBRProgressMonitor monitor, DBPDataSourceContainer container) throws DBException {
        return new SQLiteCryptDataSource(monitor, container, new SQLiteMetaModel());
    }
}
