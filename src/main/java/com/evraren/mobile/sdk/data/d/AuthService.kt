/*
 * Runs account activation against an authorizer server and produces signed verify tokens, using an
 * RSA signing key pair kept through AuthRepository. activate wraps a blocking sequence: load or
 * create the key pair, clear any earlier activation for the lock group, post the one-time code
 * with the public key, then verify with a token signed by the private key. signVerifyRequest later
 * reuses the stored keys and activation record to sign a token. getAccountData and
 * clearAccountData pass straight through to the repository.
 */
package com.evraren.mobile.sdk.data.d

import com.evraren.mobile.sdk.data.IloqMobileApiResult
import com.evraren.mobile.sdk.data.database.d.AuthRepository
import com.evraren.mobile.sdk.data.database.d.AuthRepository.Companion.toKeyPair
import com.evraren.mobile.sdk.data.database.entity.SigningKeys
import com.evraren.mobile.sdk.data.database.entity.UserInfoEntity
import com.evraren.mobile.sdk.data.network.request.ActivateAccountRequest
import com.evraren.mobile.sdk.data.network.response.authorizer.ActivationResponse
import com.evraren.mobile.sdk.e.JwtTokenFactory as TokenSigner

import io.jsonwebtoken.SignatureAlgorithm
import io.jsonwebtoken.io.Encoders
import io.jsonwebtoken.security.Keys
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableEmitter
import io.reactivex.rxjava3.core.Single

import java.security.KeyPair

import kotlin.Pair

import retrofit2.HttpException

/**
 * Holds no state of its own; keys and account records live in AuthRepository.
 */
class AuthService(private val authRepository: AuthRepository) {

    /**
     * Work starts only on subscription and blocks the subscribing thread for the whole sequence;
     * lockGroupId and activationCode are passed on in a different order than received.
     */
    fun activate(authorizerUrl: String, activationCode: String, oneTimeCode: String, lockGroupId: String): Completable {
        return Completable.create { emitter ->
            runActivation(authorizerUrl, lockGroupId, oneTimeCode, activationCode, emitter)
        }
    }

    private fun runActivation(
        authorizerUrl: String,
        lockGroupId: String,
        oneTimeCode: String,
        activationCode: String,
        emitter: CompletableEmitter
    ) {
        // Any error reading stored keys is treated as having none, which leads to a fresh pair
        // below.
        var signingKeys: SigningKeys? = try {
            authRepository.getSigningKeys().blockingGet()
        } catch (ex: Exception) {
            null
        }
        val keyPair: KeyPair? = if (signingKeys == null) {
            val generatedKeyPair = Single.fromCallable {
                generateKeyPair()
            }.blockingGet()

            val generatedKeys = SigningKeys(
                Encoders.BASE64.encode(generatedKeyPair.public.encoded),
                Encoders.BASE64.encode(generatedKeyPair.private.encoded)
            )
            // Reassigned so the request below sends the public key of the newly generated pair.
            signingKeys = generatedKeys
            try {
                // If saving fails, the new pair is still used for this activation but is not
                // stored for later signing.
                authRepository.upsertKeys(generatedKeys).blockingAwait()
            } catch (ex: Exception) {
            }
            generatedKeyPair
        } else {
            // toKeyPair can yield null, and the check below turns that into an activation error.
            signingKeys.toKeyPair()
        }

        if (keyPair == null || keyPair.private == null || keyPair.public == null) {
            emitter.onError(Exception("Activation failed. Key pair creation failed."))
            return
        }
        // Failures here do not stop the activation
        try {
            // blockingGet throws when no activation is found, which skips the delete, so the lock
            // group is cleared only when an earlier activation exists.
            authRepository.getActivation(authorizerUrl, lockGroupId).blockingGet()
            authRepository.deleteLockGroup(lockGroupId).blockingAwait()
        } catch (ex: Exception) {
        }

        val activateAccountRequest =
            ActivateAccountRequest(
                oneTimeCode,
                signingKeys!!.publicKey
            )
        var accountData: UserInfoEntity? = null
        try {
            // Activation to server
            val postUrl = "${authorizerUrl}api/onetimelink/activate/$activationCode"
            val activationResponse: ActivationResponse = authRepository.activate(postUrl, authorizerUrl, activateAccountRequest, lockGroupId)
                .blockingGet()

            accountData = UserInfoEntity(activationResponse.userInfo, authorizerUrl, lockGroupId)
        } catch (ex: Exception) {
            // A 401 means the server rejected the one-time code; every other failure gets a
            // generic error.
            if (ex is HttpException && ex.code() == 401) {
                emitter.onError(IloqMobileApiResult.InvalidOneTimeCodeException("Activation failed. Check PIN code."))
            } else {
                emitter.onError(Exception("Activation failed"))
            }
        }

        // Null here means an error was already emitted above, so nothing more is sent.
        if (accountData != null) {
            try {
                // Verify to server using signed auth token
                val signedToken = TokenSigner.createToken(
                    keyPair.private, accountData.userName
                )
                val verifyUrl = "${authorizerUrl}oauth/verify/verify"

                authRepository.verify(
                    verifyUrl, authorizerUrl, signedToken, lockGroupId
                ).blockingGet()
                // Completes only after both the activate post and the verify call succeed.
                emitter.onComplete()
            } catch (ex: Exception) {
                emitter.onError(Exception("Verification failed. Verification to server failed."))
            }
        }

    }

    /**
     * Any failure, such as missing keys or no activation record, yields an empty string instead of
     * an error, so callers must check for it.
     */
    fun signVerifyRequest(authorizerUrl: String, lockGroupId: String): Single<String>{
        return authRepository.getSigningKeys()
            .flatMap<Pair<SigningKeys, UserInfoEntity>> { signingKeys ->
                val signingKeysSingle = Single.just(signingKeys)
                // If no activation is stored for this lock group, this falls back to the record
                // looked up with an empty lock group id.
                val userInfoSingle = authRepository.getActivation(authorizerUrl, lockGroupId)
                    .onErrorResumeNext { getAccountData(authorizerUrl, "") }

                Single.zip(
                    signingKeysSingle,
                    userInfoSingle,
                    { h, c -> h to c }
                )
            }
            .map { (signingKeys, userInfo) ->
                val keyPair = signingKeys.toKeyPair()
                // A null key pair throws here and becomes the empty string through onErrorReturn.
                return@map TokenSigner.createToken(keyPair?.private!!, userInfo.userName)
            }
            .onErrorReturn { "" }
    }

    fun getAccountData(authorizerUrl: String, lockGroupId: String): Single<UserInfoEntity> {
        return authRepository.getActivation(authorizerUrl, lockGroupId)
    }

    fun clearAccountData(lockGroupId: String): Completable {
        return authRepository.deleteLockGroup(lockGroupId)
    }


    /**
     * The jjwt Keys helper builds an RSA pair suitable for RS256 signing.
     */
    private fun generateKeyPair(): KeyPair{
        return Keys.keyPairFor(SignatureAlgorithm.RS256)
    }
}
