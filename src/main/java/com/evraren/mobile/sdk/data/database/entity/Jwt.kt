/*
 * Room entity for the jwt table holding one row per account type, since accountType is the primary
 * key; Gson reads idLegalPerson from the idlegalperson field.
 */
package com.evraren.mobile.sdk.data.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

@Entity(tableName = "jwt")
data class Jwt(
    @PrimaryKey
    @ColumnInfo(name = "account_type")
    val accountType: String,

    @ColumnInfo(name = "common_name")
    val commonName: String,

    @ColumnInfo(name = "identifier")
    val identifier: String,

    @SerializedName("idlegalperson")
    @ColumnInfo(name = "id_legal_person")
    val idLegalPerson: Int
)
