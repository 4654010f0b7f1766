package com.evraren.mobile.sdk.data.database.d

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.evraren.mobile.sdk.data.database.entity.SigningKeys
import com.evraren.mobile.sdk.data.database.entity.UserInfoEntity
import com.evraren.mobile.sdk.data.database.entity.VerifyResponseEntity

@Dao
interface AuthDataDao {
    /**
     * Upsert done in two steps: an insert that ignores conflicts, followed by an update
     * when the insert was ignored.
     */
    @Transaction
    fun saveVerifyResponse(verifyResponseEntity: VerifyResponseEntity) {
        // Matching uses both authorizer URL and lock group, as in saveUserInfo, so the same URL
        // under two lock groups keeps two separate rows.
        val storedResponse = getVerifyResponse(verifyResponseEntity.authorizerUrl, verifyResponseEntity.lockGroupId)
        // Copying the stored id makes the following insert collide on the primary key, which turns
        // it into an ignored insert and sends the row down the update path.
        if (storedResponse != null) verifyResponseEntity.id = storedResponse.id
        val insert = insertVerifyResponse(verifyResponseEntity)
        // Room returns -1 when INSERT OR IGNORE skipped the row; only then does the update run,
        // keyed on the id copied above.
        if (insert == -1L) updateVerifyResponse(verifyResponseEntity)
    }

    /**
     * Upsert done in two steps: an insert that ignores conflicts, followed by an update
     * when the insert was ignored.
     */
    @Transaction
    fun saveUserInfo(userInfoEntity: UserInfoEntity, lockGroupId: String) {
        // Matching uses both authorizer URL and lock group, so the same URL under two lock groups
        // keeps two separate rows.
        val userInfoInDB = getUserInfo(userInfoEntity.authorizerUrl, lockGroupId)
        if (userInfoInDB != null) userInfoEntity.id = userInfoInDB.id
        val insert = insertUserInfo(userInfoEntity)
        // A -1 result means the insert was ignored on conflict, so the existing row with the
        // copied id is overwritten instead.
        if (insert == -1L) updateUserInfo(userInfoEntity)
    }

    /**
     * IGNORE is what lets the save methods detect a conflict through the -1 return value.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertVerifyResponse(verifyResponse: VerifyResponseEntity): Long

    /**
     * REPLACE means a second key with the same id overwrites the first; getSigningKey reads only
     * id 0.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertSigningKey(signingKey: SigningKeys)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertUserInfo(userInfo: UserInfoEntity): Long

    /**
     * OR REPLACE lets the update succeed even if the new values clash with a unique constraint on
     * another row, which SQLite resolves by deleting that other row.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateVerifyResponse(verifyResponse: VerifyResponseEntity)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateUserInfo(userInfo: UserInfoEntity)

    /**
     * Passing null deletes nothing, since a column compared to NULL with = never matches.
     */
    @Query("DELETE FROM user_info WHERE lockgroup_id = :lockGroupId")
    fun deleteUserInfo(lockGroupId: String?)

    @Query("DELETE FROM verify_response WHERE lockgroup_id = :lockGroupId")
    fun deleteVerifyResponse(lockGroupId: String?)

    @Query("SELECT * FROM verify_response WHERE authorizer_url = :authorizerUrl and lockgroup_id = :lockGroupId")
    fun getVerifyResponse(authorizerUrl: String?, lockGroupId: String?): VerifyResponseEntity?

    @Query("select * from signing_keys where id = 0")
    fun getSigningKey(): SigningKeys?

    @Query("SELECT * FROM user_info WHERE authorizer_url = :authorizerUrl and lockgroup_id = :lockGroupId")
    fun getUserInfo(authorizerUrl: String?, lockGroupId: String?): UserInfoEntity?
}
