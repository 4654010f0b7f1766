/*
 * Maps a LockGroupProgrammingPacket onto Room's update statement for the
 * lockgroupprogrammingpackets table, so Room can write a changed entity back over its stored row.
 * Room compiles the SQL from createQuery and then calls bind for each entity, filling placeholders
 * 1 to 6 in the query's column order.
 */
package com.evraren.mobile.sdk.data.database.d

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

import com.evraren.mobile.sdk.data.database.entity.LockGroupProgrammingPacket

internal class LockGroupProgrammingPacketUpdateAdapter(database: RoomDatabase) :
    EntityDeletionOrUpdateAdapter<LockGroupProgrammingPacket>(database) {
    /**
     * OR REPLACE makes a constraint clash replace the conflicting row rather than abort the
     * update.
     */
    public override fun createQuery(): String =
        "UPDATE OR REPLACE `lockgroupprogrammingpackets` SET `lockgroup_id` = ?,`packettype` = ?,`packetdata` = ?,`timestamp` = ?,`id` = ? WHERE `id` = ?"

    public override fun bind(statement: SupportSQLiteStatement, entity: LockGroupProgrammingPacket) {
        // Each null field binds SQL NULL, which clears that column.
        if (entity.lockGroupId == null) {
            statement.bindNull(1)
        } else {
            statement.bindString(1, entity.lockGroupId)
        }
        if (entity.packetType == null) {
            statement.bindNull(2)
        } else {
            statement.bindString(2, entity.packetType)
        }
        if (entity.packetData == null) {
            statement.bindNull(3)
        } else {
            statement.bindString(3, entity.packetData)
        }
        if (entity.timeStamp == null) {
            statement.bindNull(4)
        } else {
            statement.bindString(4, entity.timeStamp)
        }
        // The id is bound twice: once as the new value and once for the WHERE clause
        if (entity.id == null) {
            statement.bindNull(5)
        } else {
            statement.bindLong(5, entity.id!!.toLong())
        }
        // A null id makes the WHERE compare with NULL, which matches no row.
        if (entity.id == null) {
            statement.bindNull(6)
        } else {
            statement.bindLong(6, entity.id!!.toLong())
        }
    }
}
