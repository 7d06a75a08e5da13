/*
 * Builds one parameterized INSERT over the named columns, compiles it once per conflict mode and
 * caches the compiled statement, then binds a ContentValues row by column name and executes it.
 * The SQL text is built lazily on first use and shared by every mode. Columns with a null or empty
 * name are skipped both when building and when binding, so placeholder positions stay aligned.
 * insert forwards to the synchronized insertInternal, so binding and executing on the shared
 * statements happen one call at a time.
 */
package com.tencent.component.cache.database;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.SparseArray;

import com.tencent.component.utils.LogUtil;

@Deprecated
class InsertHelper {

    /**
     * Indexed by conflict mode, so allowReplace must be 0 to 5; index 0 is empty and yields a
     * plain INSERT.
     */
    private static final String[] CONFLICT_CLAUSES = {
        "", " OR ROLLBACK ", " OR ABORT ", " OR FAIL ", " OR IGNORE ", " OR REPLACE "
    };


    /** The database that this insert helper is using */
    private final SQLiteDatabase db;

    /** The name of the table that this helper will be inserting into */
    private final String tableName;

    //SQL insert with all columns
    private String insertSql = null;

    //Maps "on conflict resolution mode" -> statements
    private SparseArray<SQLiteStatement> statements = null;

    private SQLiteStatement cachedStatement = null;

    private DbCacheable.Column[] columns;

    public InsertHelper(SQLiteDatabase db, String tableName , DbCacheable.Column[] columns) {
        this.db = db;
        this.tableName = tableName;
        this.columns = columns;
    }

    private void buildInsertSql() throws SQLException {
        StringBuilder sql = new StringBuilder();

        sql.append("INSERT INTO ");
        sql.append(tableName);
        sql.append('(');

        // A null or empty column array takes the else branch below.
        int size = (columns != null && columns.length > 0) ? columns.length : 0;
        if (size > 0) {
            int skip = 0 ;
            int i = 0 ;
            for(DbCacheable.Column colum : columns){
                String name = colum.getName();
                
                // columns without a name get no placeholder
                if(name == null || name.length() == 0){
                    // skip counts unnamed columns so the placeholder count is size - skip; for
                    // columns a, (unnamed), b this gives INSERT INTO t(a,b) VALUES (?,?).
                    skip++;
                    continue;
                }
                
                sql.append((i > 0) ? "," : "");
                sql.append(name);
                i++;
            }
            sql.append(')');
            sql.append(" VALUES (");
            for (i = 0; i < size - skip; i++) {
                sql.append((i > 0) ? ",?" : "?");
            }
        } else {
            // Appending a null Object writes the text null, so with no columns the SQL becomes
            // INSERT INTO t(null) VALUES (NULL).
            sql.append((Object) null);
            sql.append(") VALUES (NULL");
        }

        sql.append(')');
        insertSql = sql.toString();
    }

    private SQLiteStatement getStatement(int allowReplace) throws SQLException {
        if (statements == null) {
            statements = new SparseArray<SQLiteStatement>();
        }
        SQLiteStatement stmt = statements.get(allowReplace);
        if (stmt == null) {
            if (insertSql == null) {
                buildInsertSql();
            }
            String sql = insertSql;
            if (allowReplace != 0) {
                // For mode 5, "INSERT INTO t..." becomes "INSERT OR REPLACE  INTO t...", since
                // substring(6) drops the six letters of INSERT.
                String conflictClause = CONFLICT_CLAUSES[allowReplace];
                if (conflictClause != null && conflictClause.length() != 0) {
                    // replace the leading "INSERT" with "INSERT OR <mode>"
                    sql = "INSERT" + conflictClause + sql.substring(6);
                }
            }

            // Compiled once per mode and kept in the map for later calls on this helper.
            stmt = db.compileStatement(sql);
            statements.put(allowReplace, stmt);
        }
        return stmt;
    }

    /**
     * @return the row ID of the newly inserted row, or -1 if an error
     * occurred
     */
    private synchronized long insertInternal(ContentValues values, int allowReplace) {
        long rowId = -1L;
        try {
            // Bind the values to the statement.
            SQLiteStatement stmt = getStatement(allowReplace);
            // Clears values bound by the previous row on this reused statement.
            stmt.clearBindings();
            int size = columns.length;
            int bindIndex = 0;
            for (int i = 0; i < size; i++) {
                String name = columns[i].getName();
                if(name == null || name.length() == 0){
                    continue;
                }
                
                // Bind indexes are 1-based and advance only for named columns, matching the
                // placeholder order from buildInsertSql; a name absent from values binds null.
                bindIndex++;
                DatabaseUtils.bindObjectToProgram(stmt, bindIndex, values.get(name));
            }
            rowId = stmt.executeInsert();
        } catch (SQLException e) {
            LogUtil.e("InsertHelper", "Error inserting " + values + " into table  " + tableName, e);
            rowId = -1L;
        }
        return rowId;
    }

    /**
     * Returns the row ID of the inserted row, or -1 if an error occurred
     */
    public long insert(ContentValues values, int allowReplace) {
        // allowReplace selects the conflict clause from CONFLICT_CLAUSES, with 0 meaning none.
        return insertInternal(values, allowReplace);
    }
}
