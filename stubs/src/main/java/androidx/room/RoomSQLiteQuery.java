// Replacement for androidx.room.RoomSQLiteQuery (Room is not on Maven Central): only the members this
// project calls. Queries are not pooled here.
package androidx.room;

/** A query's SQL with its arguments, bound by 1-based index. */
public class RoomSQLiteQuery {
    private final String mQuery;
    private final Object[] mBindArgs;

    private RoomSQLiteQuery(String query, int argumentCount) {
        mQuery = query;
        mBindArgs = new Object[argumentCount];
    }

    public static RoomSQLiteQuery acquire(String query, int argumentCount) {
        return new RoomSQLiteQuery(query, argumentCount);
    }

    public void bindNull(int index) {
        mBindArgs[index - 1] = null;
    }

    public void bindString(int index, String value) {
        mBindArgs[index - 1] = value;
    }

    public String getSql() {
        return mQuery;
    }

    public Object[] getArgs() {
        return mBindArgs;
    }

    /** Nothing is pooled, so there is nothing to give back. */
    public void release() {
    }
}
