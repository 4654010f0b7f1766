// Replacement for androidx.room.util.DBUtil (Room is not on Maven Central): only the members this project
// calls.
package androidx.room.util;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteDatabase;
import java.util.ArrayList;
import java.util.List;

public final class DBUtil {
    private DBUtil() {
    }

    /** Runs the query with its bound arguments (the cursor is never copied, nor cancelled, here). */
    public static Cursor query(RoomDatabase db, RoomSQLiteQuery sqLiteQuery, boolean maybeCopy, CancellationSignal signal) {
        return db.query(sqLiteQuery.getSql(), sqLiteQuery.getArgs());
    }

    /** Drops the triggers Room keeps full-text tables in sync with, so that migrations do not fire them. */
    public static void dropFtsSyncTriggers(SupportSQLiteDatabase db) {
        List<String> triggers = new ArrayList<>();
        // Unlike Room's exact prefix test, LIKE takes _ as any character and ignores case.
        Cursor cursor = db.query("SELECT name FROM sqlite_master WHERE type = ? AND name LIKE ?", new Object[] {"trigger", "room_fts_content_sync_%"});
        while (cursor.moveToNext()) {
            triggers.add(cursor.getString(0));
        }
        cursor.close();
        for (String trigger : triggers) {
            db.execSQL("DROP TRIGGER IF EXISTS `" + trigger + "`");
        }
    }
}
