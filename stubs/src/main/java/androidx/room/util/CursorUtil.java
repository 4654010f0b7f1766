// Replacement for androidx.room.util.CursorUtil (Room is not on Maven Central): only the members this
// project calls.
package androidx.room.util;

import android.database.Cursor;

public final class CursorUtil {
    private CursorUtil() {
    }

    /** @throws IllegalArgumentException when the cursor has no such column */
    public static int getColumnIndexOrThrow(Cursor c, String name) {
        // Room also tries the name in backticks; this does not.
        return c.getColumnIndexOrThrow(name);
    }
}
