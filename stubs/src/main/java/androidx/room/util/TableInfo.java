// Replacement for androidx.room.util.TableInfo (Room is not on Maven Central): only the members this
// project calls. read() takes a table's columns, foreign keys and indices from SQLite, so that a generated
// database can compare them with what its entities expect.
package androidx.room.util;

import android.database.Cursor;
import androidx.sqlite.db.SupportSQLiteDatabase;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/** A table's schema, as the entities expect it or as it was read from a database. */
public final class TableInfo {
    public static final int CREATED_FROM_ENTITY = 1;
    public static final int CREATED_FROM_DATABASE = 2;

    public final String name;
    public final Map<String, Column> columns;
    public final Set<ForeignKey> foreignKeys;
    public final Set<Index> indices;

    public TableInfo(String name, Map<String, Column> columns, Set<ForeignKey> foreignKeys, Set<Index> indices) {
        this.name = name;
        this.columns = columns;
        this.foreignKeys = foreignKeys;
        this.indices = indices;
    }

    public static TableInfo read(SupportSQLiteDatabase database, String tableName) {
        Map<String, Column> columns = new HashMap<>();
        Cursor cursor = database.query("SELECT name, type, \"notnull\", pk, dflt_value FROM pragma_table_info(?)", new Object[] {tableName});
        while (cursor.moveToNext()) {
            columns.put(cursor.getString(0), new Column(cursor.getString(0), cursor.getString(1), cursor.getInt(2) != 0,
                    cursor.getInt(3), cursor.getString(4), CREATED_FROM_DATABASE));
        }
        cursor.close();
        Map<Integer, ForeignKey> foreignKeys = new HashMap<>();
        Cursor keys = database.query("SELECT id, \"table\", on_delete, on_update, \"from\", \"to\" FROM pragma_foreign_key_list(?) ORDER BY id, seq", new Object[] {tableName});
        while (keys.moveToNext()) {
            ForeignKey key = foreignKeys.computeIfAbsent(keys.getInt(0), id -> new ForeignKey(keys.getString(1),
                    keys.getString(2), keys.getString(3), new ArrayList<>(), new ArrayList<>()));
            key.columnNames().add(keys.getString(4));
            key.referenceColumnNames().add(keys.getString(5));
        }
        keys.close();
        Set<Index> indices = new HashSet<>();
        cursor = database.query("SELECT name, \"unique\" FROM pragma_index_list(?) WHERE origin = ?", new Object[] {tableName, "c"});
        while (cursor.moveToNext()) {
            List<String> indexColumns = new ArrayList<>();
            Cursor info = database.query("SELECT name FROM pragma_index_info(?) ORDER BY seqno", new Object[] {cursor.getString(0)});
            while (info.moveToNext()) {
                indexColumns.add(info.getString(0));
            }
            info.close();
            indices.add(new Index(cursor.getString(0), cursor.getInt(1) != 0, indexColumns));
        }
        cursor.close();
        return new TableInfo(tableName, columns, new HashSet<>(foreignKeys.values()), indices);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TableInfo)) {
            return false;
        }
        TableInfo other = (TableInfo) o;
        // Indices are always compared here, while Room's TableInfo skips the index comparison when
        // either side's index set is null.
        return name.equals(other.name) && columns.equals(other.columns)
                && foreignKeys.equals(other.foreignKeys) && indices.equals(other.indices);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, columns.keySet(), foreignKeys, indices);
    }

    @Override
    public String toString() {
        return "TableInfo{name='" + name + "', columns=" + columns + ", foreignKeys=" + foreignKeys + ", indices=" + indices + "}";
    }

    /**
     * Columns are equal by name, type affinity, NOT NULL and key position (so the order of columns and
     * AUTOINCREMENT do not matter); a database default counts only where the entity names one too.
     */
    public static final class Column {
        public final String name;
        public final String type;
        public final boolean notNull;
        public final int primaryKeyPosition;
        public final String defaultValue;
        public final int createdFrom;
        private final String affinity;

        public Column(String name, String type, boolean notNull, int primaryKeyPosition, String defaultValue, int createdFrom) {
            this.name = name;
            this.type = type;
            this.notNull = notNull;
            this.primaryKeyPosition = primaryKeyPosition;
            this.defaultValue = defaultValue;
            this.createdFrom = createdFrom;
            this.affinity = affinity(type);
        }

        /** SQLite's rules for the affinity of a declared type. */
        private static String affinity(String type) {
            String upper = type == null ? "" : type.toUpperCase(Locale.US);
            if (upper.contains("INT")) {
                return "INTEGER";
            } else if (upper.contains("CHAR") || upper.contains("CLOB") || upper.contains("TEXT")) {
                return "TEXT";
            } else if (upper.isEmpty() || upper.contains("BLOB")) {
                return "BLOB";
            } else if (upper.contains("REAL") || upper.contains("FLOA") || upper.contains("DOUB")) {
                return "REAL";
            }
            return "NUMERIC";
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Column)) {
                return false;
            }
            Column other = (Column) o;
            boolean defaultIgnored = createdFrom == CREATED_FROM_ENTITY && defaultValue == null
                    || other.createdFrom == CREATED_FROM_ENTITY && other.defaultValue == null;
            return name.equals(other.name) && affinity.equals(other.affinity) && notNull == other.notNull
                    && primaryKeyPosition == other.primaryKeyPosition
                    && (defaultIgnored || Objects.equals(defaultValue, other.defaultValue));
        }

        @Override
        public int hashCode() {
            return Objects.hash(name, affinity, notNull, primaryKeyPosition);
        }

        @Override
        public String toString() {
            return "Column{name='" + name + "', type='" + type + "', affinity='" + affinity + "', notNull=" + notNull
                    + ", primaryKeyPosition=" + primaryKeyPosition + ", defaultValue='" + defaultValue + "'}";
        }
    }

    public record ForeignKey(String referenceTable, String onDelete, String onUpdate, List<String> columnNames, List<String> referenceColumnNames) {
    }

    /**
     * Equality here is the record's own, so index names must match exactly; Room's Index treats
     * any two names that begin with index_ as matching.
     */
    public record Index(String name, boolean unique, List<String> columns) {
    }
}
