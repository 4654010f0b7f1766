package com.evraren.mobile.sdk.data.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The RS256 key pair that signs the verify assertions, as Base64 text (public key X.509, private key
 * PKCS#8). One row, id 0: storing a new pair replaces it.
 */
@Entity(tableName = "signing_keys")
data class SigningKeys(
    @ColumnInfo(name = "public_key")
    val publicKey: String,

    @ColumnInfo(name = "private_key")
    val privateKey: String
) {
    /**
     * The id is fixed at 0 and is not generated, so every new pair is stored under the same
     * primary key as the one before it.
     */
    @PrimaryKey
    @ColumnInfo(name = "id")
    var id: Int = 0
}
