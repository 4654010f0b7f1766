package com.evraren.mobile.sdk.data.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.evraren.mobile.sdk.data.network.response.authorizer.UserInfo

/**
 * Keyed by lockgroup_id, so each lock group stores one user info row.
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

    @PrimaryKey
    @ColumnInfo(name = "lockgroup_id")
    val lockGroupId: String
){
    /**
     * Ignored field, so it is not stored and reads back as null.
     */
    @Ignore
    var copyCount : Int? = null

    /**
     * The UserInfo accessors map in this order to commonName, idAccount and userName. Changing the
     * order stores the fields in the wrong columns.
     */
    constructor(userInfo : UserInfo, authorizerUrl: String, lockGroupId: String) : this(
        userInfo.CertificatePinningData(),
        userInfo.component2(),
        userInfo.component1(),
        authorizerUrl,
        lockGroupId
    )
}
