/*
 * Room entity for the lockgroup table, one row per lockGroupId, which is the primary key. It
 * stores the group's key, code, contact details, manager and authorizer urls and server public
 * keys, plus setAsFavouriteAt as an Int. The secondary constructor fills setAsFavouriteAt from the
 * current time in seconds: 12,345,678 ms divided by 1000 gives 12,345. Separate Room statements
 * later rewrite authorizer_url, server_publickey and set_as_favourite_at in place.
 */
package com.evraren.mobile.sdk.data.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "lockgroup")
data class LockGroup (
    @ColumnInfo(name = "fn_key_id")
    val fnKeyId: String?,

    @ColumnInfo(name = "lockgroup_id")
    @PrimaryKey
    val lockGroupId: String?,

    @ColumnInfo(name = "code")
    val code: String?,

    @ColumnInfo(name = "first_name")
    val firstName: String?,

    @ColumnInfo(name = "last_name")
    val lastName: String?,

    @ColumnInfo(name = "name")
    val lockGroupName: String?,

    @ColumnInfo(name = "contact_person")
    val lockGroupContactPerson: String?,

    @ColumnInfo(name = "owner")
    val lockGroupAdmin: String?,

    @ColumnInfo(name = "manager_url")
    val managerUrl: String?,

    @ColumnInfo(name = "server_publickey")
    val serverPublicKey: String?,

    @ColumnInfo(name = "manager_server_publickey")
    val managerServerPublicKey: String?,

    @ColumnInfo(name = "authorizer_url")
    val authorizerUrl: String?,

    @ColumnInfo(name = "set_as_favourite_at")
    val setAsFavouriteAt: Int
) {
    /**
     * id is an ordinary column, not the key, and stays null unless set; the authorizer-url and
     * server-public-key updates match rows on it, while the favourite update matches on
     * lockgroup_id.
     */
    @ColumnInfo(name="id")
    var id: Int? = null

    /**
     * Set when the lock group is registered, and stored with it.
     */
    @ColumnInfo(name = "activationCode")
    var activationCode: String? = null

    // Uses the current time in seconds as setAsFavouriteAt
    constructor(
        fnKeyId: String?,
        lockGroupId: String?,
        code: String?,
        firstName: String?,
        lastName: String?,
        lockGroupName: String?,
        lockGroupContactPerson: String?,
        lockGroupAdmin: String?,
        managerUrl: String?,
        serverPublicKey: String?,
        managerServerPublicKey: String?,
        authorizerUrl: String?
    ) :  this(
        fnKeyId,
        lockGroupId,
        code,
        firstName,
        lastName,
        lockGroupName,
        lockGroupContactPerson,
        lockGroupAdmin,
        managerUrl,
        serverPublicKey,
        managerServerPublicKey,
        authorizerUrl,
        setAsFavouriteAt = (System.currentTimeMillis() / 1000).toInt()
    )
}
