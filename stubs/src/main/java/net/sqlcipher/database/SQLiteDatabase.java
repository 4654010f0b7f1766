// Stand-in for net.sqlcipher.database.SQLiteDatabase (SQLCipher): its native library loads only on Android,
// so this is plain SQLite (android.database.sqlite, real SQLite under Robolectric) without encryption. The
// cipher pragmas (key, rekey, cipher_*) are answered as SQLCipher answers them on success, and change
// nothing: cipher_migrate gives one row "0", the others "ok".
package net.sqlcipher.database;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteProgram;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** An open database, usable as SupportSQLiteDatabase. */
public class SQLiteDatabase implements SupportSQLiteDatabase {
    private static final Pattern CIPHER_PRAGMA = Pattern.compile("^\\s*PRAGMA\\s+(key|rekey|cipher_\\w+)", Pattern.CASE_INSENSITIVE);

    private final android.database.sqlite.SQLiteDatabase mDatabase;

    SQLiteDatabase(android.database.sqlite.SQLiteDatabase database) {
        mDatabase = database;
    }

    /** A passphrase's characters as UTF-8 bytes. */
    public static byte[] getBytes(char[] data) {
        return new String(data).getBytes(StandardCharsets.UTF_8);
    }

    public String getPath() {
        return mDatabase.getPath();
    }

    public void rawExecSQL(String sql) {
        if (!CIPHER_PRAGMA.matcher(sql).find()) {
            mDatabase.execSQL(sql);
        }
    }

    @Override
    public void execSQL(String sql) {
        rawExecSQL(sql);
    }

    @Override
    public Cursor query(String sql) {
        return query(sql, new Object[0]);
    }

    /** Arguments are bound on the query itself, since rawQuery's string arguments refuse null. */
    @Override
    public Cursor query(String sql, Object[] bindArgs) {
        Matcher cipherPragma = CIPHER_PRAGMA.matcher(sql);
        if (cipherPragma.find()) {
            String pragma = cipherPragma.group(1).toLowerCase(Locale.US);
            MatrixCursor answer = new MatrixCursor(new String[] {pragma});
            answer.addRow(new Object[] {pragma.equals("cipher_migrate") ? "0" : "ok"});
            return answer;
        }
        return mDatabase.rawQueryWithFactory((db, driver, editTable, query) -> {
            for (int i = 0; i < bindArgs.length; i++) {
                bind(query, i + 1, bindArgs[i]);
            }
            return new SQLiteCursor(driver, editTable, query);
        }, sql, null, null);
    }

    @Override
    public SupportSQLiteStatement compileStatement(String sql) {
        return new Statement(mDatabase.compileStatement(sql));
    }

    @Override
    public void beginTransaction() {
        mDatabase.beginTransaction();
    }

    @Override
    public void setTransactionSuccessful() {
        mDatabase.setTransactionSuccessful();
    }

    @Override
    public void endTransaction() {
        mDatabase.endTransaction();
    }

    @Override
    public boolean inTransaction() {
        return mDatabase.inTransaction();
    }

    @Override
    public int getVersion() {
        return mDatabase.getVersion();
    }

    @Override
    public void setVersion(int version) {
        mDatabase.setVersion(version);
    }

    void close() {
        mDatabase.close();
    }

    /**
     * A Float or Double is cut to its long value here, and any other non-null value, a byte[]
     * among them, is bound as its toString() text. SQLCipher instead binds a Float or Double as a
     * real and a byte[] as a blob.
     */
    private static void bind(SQLiteProgram program, int index, Object value) {
        if (value == null) {
            program.bindNull(index);
        } else if (value instanceof Number) {
            program.bindLong(index, ((Number) value).longValue());
        } else {
            program.bindString(index, value.toString());
        }
    }

    private static final class Statement implements SupportSQLiteStatement {
        private final android.database.sqlite.SQLiteStatement mStatement;

        Statement(android.database.sqlite.SQLiteStatement statement) {
            mStatement = statement;
        }

        @Override
        public void bindNull(int index) {
            mStatement.bindNull(index);
        }

        @Override
        public void bindLong(int index, long value) {
            mStatement.bindLong(index, value);
        }

        @Override
        public void bindString(int index, String value) {
            mStatement.bindString(index, value);
        }

        @Override
        public int executeUpdateDelete() {
            return mStatement.executeUpdateDelete();
        }

        @Override
        public long executeInsert() {
            return mStatement.executeInsert();
        }
    }
}
