/*
 * Reusable Room statement that sets set_as_favourite_at; unlike the other lockgroup updates, it
 * matches rows by lockgroup_id.
 */
package com.evraren.mobile.sdk.data.database.d

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

internal class SetAsFavouriteAtStatement(database: RoomDatabase) : SharedSQLiteStatement(database) {
    public override fun createQuery(): String =
        "UPDATE lockgroup SET set_as_favourite_at = ? WHERE lockgroup_id =?"
}
