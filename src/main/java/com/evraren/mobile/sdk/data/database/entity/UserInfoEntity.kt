package com.evraren.mobile.sdk.data.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.evraren.mobile.sdk.data.network.response.authorizer.UserInfo

/**
 * Keyed by the row id; saveUserInfo keeps one row per authorizer url and lock group.
 */
@Entity(tableName = "userinfo")
data class UserInfoEntity(
    @ColumnInfo(name = "common_name")
    val commonName: String,

    @ColumnInfo(name = "id_account")
    val idAccount: Int,

    @ColumnInfo(name = "user_name")
    val userName: String,

    @ColumnInfo(name = "authorizer_url")
    val authorizerUrl: String,

    @ColumnInfo(name = "lockgroup_id")
    val lockGroupId: String
){
    /**
     * The row id, null until inserted; saveUserInfo updates the stored row by it.
     */
    @PrimaryKey(autoGenerate = true)
    var id : Int? = null

    /**
     * Takes commonName, idAccount and userName from the authorizer's user info.
     */
    internal constructor(userInfo : UserInfo, authorizerUrl: String, lockGroupId: String) : this(
        userInfo.commonName,
        userInfo.idAccount,
        userInfo.userName,
        authorizerUrl,
        lockGroupId
    )
}
