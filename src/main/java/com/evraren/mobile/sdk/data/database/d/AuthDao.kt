package com.evraren.mobile.sdk.data.database.d

import android.util.Base64
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.evraren.mobile.sdk.data.database.entity.SigningKeys
import com.evraren.mobile.sdk.data.database.entity.UserInfoEntity
import com.evraren.mobile.sdk.data.database.entity.VerifyResponseEntity
import com.evraren.mobile.sdk.data.network.api.AuthorizerApiService
import com.evraren.mobile.sdk.data.network.request.ActivateAccountRequest
import com.evraren.mobile.sdk.data.network.response.authorizer.ActivationResponse
import com.evraren.mobile.sdk.data.network.response.authorizer.VerifyResponse
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource

/**
 * DAO to access the authentication process.
 */

@Dao
interface AuthDao {

    @Query("SELECT * FROM activation WHERE authorizerUrl =:authorizerUrl AND lockGroupId =:lockGroupId LIMIT 1")
    fun getActivationEntity(authorizerUrl: String, lockGroupId: String): UserInfoEntity?

    @Query("SELECT * FROM verification WHERE lockGroupId = :lockGroupId LIMIT 1")
    fun getVerification(lockGroupId: String): VerifyResponseEntity

    @Insert
    fun insertActivation(entity: UserInfoEntity?): Long

    @Insert
    fun insertVerification(entity: VerifyResponseEntity): Long

    @Transaction
    fun saveActivation(entity: UserInfoEntity?, lockGroupId: String) {
        // Deletes by a key-only instance carrying lockGroupId, so the old row is removed only when
        // its primary key matches; then the new entity is inserted in the same transaction.
        deleteActivation(UserInfoEntity("", 0, "", "", lockGroupId))
        insertActivation(entity)
    }

    @Transaction
    fun saveVerification(entity: VerifyResponseEntity?) {
        // Throws on a null entity before anything is deleted, so the transaction stores nothing.
        deleteVerification(entity!!.copy(lockGroupId = entity.lockGroupId))
        insertVerification(entity)
    }

    @Delete
    fun deleteActivation(entity: UserInfoEntity)

    @Delete
    fun deleteVerification(entity: VerifyResponseEntity)

    @Query("DELETE FROM activation WHERE lockGroupId = :lockGroupId")
    fun deleteActivationEntity(lockGroupId: String)

    @Query("DELETE FROM verification WHERE lockGroupId = :lockGroupId")
    fun deleteLicenseEntity(lockGroupId: String)

    @Query("SELECT * FROM signing_keys LIMIT 1")
    fun getSigningKeys(): SigningKeys

    /**
     * REPLACE overwrites an existing row with the same primary key instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun upsertKeys(signingKeys: SigningKeys)
}

/**
 * Activation and verification on the authorizer, and the user info, verify responses and signing keys
 * they leave in the database.
 */
class AuthRepository internal constructor(private val authDao: AuthDataDao, private val authorizerApiService: AuthorizerApiService) {

    /**
     * @param serverUrl      Endpoint URL for activate request
     * @param authorizerUrl  Base URL
     * @param lockGroupId    Lock group ID
     * @return Activation response, emitted after it has been stored
     */
    internal fun activate(serverUrl: String, authorizerUrl: String, body: ActivateAccountRequest, lockGroupId: String): Single<ActivationResponse> {
        return authorizerApiService.activate(serverUrl, body).flatMap { response -> saveActivationAndReturn(authorizerUrl, lockGroupId, response) }
    }

    /**
     * @param serverUrl      Endpoint URL for verify request
     * @param authorizerUrl  Base URL
     * @param assertion      Assertion
     * @param lockGroupId    Lock group ID
     * @return Verification entity built from the response, emitted after it has been stored
     */
    fun verify(serverUrl: String, authorizerUrl: String, assertion: String, lockGroupId: String): Single<VerifyResponseEntity> {
        return authorizerApiService.verify(serverUrl, assertion).flatMap { response -> saveVerificationAndReturn(authorizerUrl, lockGroupId, response) }
    }

    /**
     * @param authorizerUrl Base URL
     * @param lockGroupId   Lock group ID
     */
    fun getActivation(authorizerUrl: String, lockGroupId: String): Single<UserInfoEntity> {
        // No matching row ends the Single in an error.
        return Single.fromCallable { getActivationEntity(authorizerUrl, lockGroupId)!! }
    }

    /**
     * @param signingKeys  Entity to be saved
     */
    fun upsertKeys(signingKeys: SigningKeys): Completable {
        return Completable.fromCallable { storeKeys(signingKeys) }
    }

    fun getSigningKeys(): Single<SigningKeys> {
        // The DAO query runs at subscription, not when this method is called; no stored keys end
        // the Single in an error.
        return Single.fromCallable { readSigningKeys()!! }
    }

    /**
     * @param lockGroupId   Lock group from which data needs to be deleted
     */
    fun deleteLockGroup(lockGroupId: String): Completable {
        // The verification rows are deleted only after the activation rows were deleted
        // without error.
        return Completable.fromCallable { deleteActivationEntity(lockGroupId) }.andThen(Completable.fromCallable { deleteLicenseEntity(lockGroupId) })
    }

    @Throws(Exception::class)
    private fun saveActivation(response: ActivationResponse, authorizerUrl: String, lockGroupId: String) {
        authDao.saveUserInfo(UserInfoEntity(response.userInfo, authorizerUrl, lockGroupId), lockGroupId)
    }

    private fun saveActivationAndReturn(authorizerUrl: String, lockGroupId: String, response: ActivationResponse): SingleSource<out ActivationResponse> {
        // Saving runs only after a successful network response; a save failure turns the whole
        // Single into an error instead of emitting the response.
        return Completable.fromCallable { saveActivation(response, authorizerUrl, lockGroupId) }.toSingleDefault(response)
    }

    @Throws(Exception::class)
    private fun saveVerification(response: VerifyResponse, authorizerUrl: String, lockGroupId: String) {
        authDao.saveVerifyResponse(VerifyResponseEntity(response, authorizerUrl, lockGroupId))
    }

    private fun saveVerificationAndReturn(authorizerUrl: String, lockGroupId: String, response: VerifyResponse): SingleSource<out VerifyResponseEntity> {
        // The emitted entity is a second instance built from the same inputs, not the stored
        // object, and is emitted only after the save completes.
        return Completable.fromCallable { saveVerification(response, authorizerUrl, lockGroupId) }.toSingleDefault(VerifyResponseEntity(response, authorizerUrl, lockGroupId))
    }

    /**
     * @param authorizerUrl Base URL
     * @param lockGroupId   Lock group ID
     */
    private fun getActivationEntity(authorizerUrl: String, lockGroupId: String): UserInfoEntity? {
        return authDao.getUserInfo(authorizerUrl, lockGroupId)
    }

    /**
     * @param signingKeys  Entity to be saved
     */
    private fun storeKeys(signingKeys: SigningKeys) {
        authDao.insertSigningKey(signingKeys)
    }

    private fun readSigningKeys(): SigningKeys? {
        return authDao.getSigningKey()
    }

    /**
     * @param lockGroupId   Lock group from which data needs to be deleted
     */
    private fun deleteActivationEntity(lockGroupId: String) {
        authDao.deleteUserInfo(lockGroupId)
    }

    /**
     * @param lockGroupId   Lock group from which data needs to be deleted
     */
    private fun deleteLicenseEntity(lockGroupId: String) {
        authDao.deleteVerifyResponse(lockGroupId)
    }

    companion object {
        /**
         * Builds an RSA key pair from the stored Base64 keys; null when a key is empty or cannot be parsed.
         */
        @JvmStatic
        fun SigningKeys.toKeyPair(): java.security.KeyPair? {
            // An empty public or private key gives null without touching the key factory.
            if (this.publicKey.isNotEmpty() && this.privateKey.isNotEmpty()) {
                return try {
                    val kf: java.security.KeyFactory = java.security.KeyFactory.getInstance("RSA")
                    // Both keys are Base64 text: the public key in X.509 form, the private key
                    // in PKCS#8 form.
                    val publicKey = kf.generatePublic(java.security.spec.X509EncodedKeySpec(Base64.decode(this.publicKey.toByteArray(Charsets.UTF_8), Base64.DEFAULT)))
                    val privateKey = java.security.KeyFactory.getInstance("RSA")
                        .generatePrivate(java.security.spec.PKCS8EncodedKeySpec(Base64.decode(this.privateKey.toByteArray(Charsets.UTF_8), Base64.DEFAULT)))
                    java.security.KeyPair(publicKey, privateKey)
                } catch (e: Exception) {
                    null
                }

            }
            return null
        }
    }
}
