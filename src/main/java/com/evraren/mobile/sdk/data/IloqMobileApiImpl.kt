package com.evraren.mobile.sdk.data

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.nfc.Tag
import android.nfc.tech.NfcA
import android.provider.Settings
import androidx.core.content.edit
import androidx.work.Data
import androidx.work.WorkManager
import com.evraren.mobile.sdk.data.IloqMobileApiResult.AdminMessageEntity
import com.evraren.mobile.sdk.data.IloqMobileApiResult.KeyExpiryResult
import com.evraren.mobile.sdk.data.IloqMobileApiResult.LockGroupEntity
import com.evraren.mobile.sdk.data.IloqMobileApiResult.LockInfo
import com.evraren.mobile.sdk.data.IloqMobileApiResult.LockOpeningResult.RESULT_LOCK_ONLINE_CHECK_FAILED_INVALID_KEY_PACKET
import com.evraren.mobile.sdk.data.IloqMobileApiResult.LockOpeningResult.RESULT_LOCK_TIME_RESTRICTIONS_EXCEEDED
import com.evraren.mobile.sdk.data.IloqMobileApiResult.LockOpeningResult.RESULT_OPEN_FAILED
import com.evraren.mobile.sdk.data.IloqMobileApiResult.LockOpeningResult.RESULT_OPEN_OK
import com.evraren.mobile.sdk.data.IloqMobileApiResult.LockOpeningResultData
import com.evraren.mobile.sdk.data.IloqMobileApiResult.NfcDeviceNotProvidedException
import com.evraren.mobile.sdk.data.IloqMobileApiResult.SyncKeyResult
import com.evraren.mobile.sdk.data.d.AuthService
import com.evraren.mobile.sdk.data.credentials.credential.CredentialRepository
import com.evraren.mobile.sdk.data.credentials.credential.CredentialService
import com.evraren.mobile.sdk.data.credentials.credential.worker.AckWorker
import com.evraren.mobile.sdk.data.credentials.credential.worker.CredentialWorker
import com.evraren.mobile.sdk.data.credentials.c.RegistrationService
import com.evraren.mobile.sdk.data.database.IloqDatabase
import com.evraren.mobile.sdk.data.database.entity.AdminMessage
import com.evraren.mobile.sdk.data.database.d.AuthRepository
import com.evraren.mobile.sdk.data.database.repository.IntentHelper
import com.evraren.mobile.sdk.data.network.api.AuthorizerApiService
import com.evraren.mobile.sdk.data.network.api.CredentialApiService
import com.evraren.mobile.sdk.data.network.a.NetworkConfig
import com.evraren.mobile.sdk.data.b.NfcLockReader
import com.evraren.mobile.sdk.data.b.a.NfcLockOpener
import com.evraren.mobile.sdk.data.b.c.NfcReaderOpenerService
import com.evraren.mobile.sdk.data.b.c.b.NfcReaderOpener
import com.evraren.mobile.sdk.e.NfcReaderSource
import com.paulinasadowska.rxworkmanagerobservers.extensions.getWorkDataByIdSingle
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.UUID
import okhttp3.HttpUrl.Companion.toHttpUrl

class IloqMobileApiImpl constructor(
    private val context: Context,
    private var authService: AuthService,
    private val registrationService: RegistrationService,
    private var credentialService: CredentialService,
    private val iLoqDatabase: IloqDatabase,
    private val apiKeyValidator: ApiKeyValidator
) {

    private val sharedPreferences: SharedPreferences = context.getSharedPreferences("iloqSettings", Context.MODE_PRIVATE)

    private lateinit var pushNotificationData: PushNotificationData
    private var parentApplicationId: String = ""

    private var apiStarted = false

    private var credentialSyncListener: CredentialSyncListener? = null
    private var validateKeysListener: ValidateKeysListener? = null
    private var synCredentialsWorkId: UUID? = null

    init {
        initPushNotificationData()
        checkAndroidId()
    }

    /**
     * Initializes iLOQ Mobile SDK, must be called before using SDK.
     * @param apiKey Api key
     * @param applicationId Application id, which application is using SDK.
     * @param certificatePinningList a list of certificatePinningData objects, but it can be empty because certificate pinning is
     * optional. If list is provided certificate pinning is applied in iLOQ Mobile SDK network layer.
     * Certificate pinning can be overridden by calling again start() method with new certificate pinning data.
     * @exception IllegalStateException is thrown when method is called with invalid api key
     */
    fun start(apiKey: String, applicationId: String, certificatePinningList: List<CertificatePinningData>) {
        // The started flag is overwritten on every call, so a later call with a key that fails
        // validation turns off an SDK that was started before, and every guarded method then
        // throws until start succeeds again.
        apiStarted = apiKeyValidator.validate(apiKey)
        if (apiStarted) {
            this.parentApplicationId = applicationId
            // With an empty list the services given to the constructor stay in use; a non-empty
            // list replaces both services for the rest of this object's life.
            if (certificatePinningList.isNotEmpty()) {
                val networkConfig = NetworkConfig()
                val authorizerApiService =
                    AuthorizerApiService.create(
                        networkConfig.clientBuilder,
                        "http://localhost/".toHttpUrl(),
                        certificatePinningList
                    )
                // The credential repository and service below take this new authService, so it has
                // to be built first or credentials would keep using the one without pinning.
                authService = AuthService(AuthRepository(iLoqDatabase.authDao(), authorizerApiService))
                val credentialApiService =
                    CredentialApiService.create(
                        networkConfig.clientBuilder,
                        "http://localhost/".toHttpUrl(),
                        context,
                        certificatePinningList
                    )
                // Both new services are built from one NetworkConfig and share its client builder,
                // so the pinning list applies to auth and credential calls alike.
                credentialService = CredentialService(
                    context,
                    CredentialRepository(
                        iLoqDatabase.credentialDao(),
                        credentialApiService,
                        authService,
                        context
                    ),
                    authService
                )
            }
        } else {
            throw IllegalStateException("IloqMobileApiImpl is not started. Please call IloqMobileApiImpl.start() first with a valid" +
                    " api key before using api.")
        }
    }

    /**
     * Updates push notification data to sdk.
     * @param pushNotificationData push notification data which is used for silent push and credential update/sync
     */
    fun updatePushNotificationData(pushNotificationData: PushNotificationData) {
        // The data is stored first so a new instance reads it back in initPushNotificationData.
        storePushNotificationData(pushNotificationData)
        this.pushNotificationData = pushNotificationData
    }

    /**
     * Checks from authorizer api whether the user is authenticated for the lock group.
     * If the lock group specific request fails, the request is retried without lock group id.
     * @param authorizerUrl the base url from your authorizer instance
     * @param lockGroupId Id of lock group to access
     * @return true if user info could be fetched, otherwise false
     */
    fun isAuthenticated(authorizerUrl: String, lockGroupId: String): Single<Boolean> {
        return if (apiStarted) {
            // A failure on the lock group request is retried once with an empty lock group id; any
            // error from the retry becomes false, so this Single never fails.
            authService.getAccountData(authorizerUrl, lockGroupId)
                .onErrorResumeNext { authService.getAccountData(authorizerUrl, "") }
                .flatMap { Single.just(true) }
                .onErrorReturn { false }
        } else {
            throw IllegalStateException("IloqMobileApiImpl is not started. Please call IloqMobileApiImpl.start() first with a valid" +
                    " api key before using api.")
        }
    }

    /**
     * Registers device to iLOQ Mobile SDK
     * @param registrationData plain encrypted registration data, not a URI
     * @return LockGroupEntity which contains LockGroup object and boolean is lock group identified by authenticated credentials.
     * @exception IllegalStateException is thrown when method is called with invalid api key.
     * @exception IllegalArgumentException is thrown when registration data contains a URI.
     */
    fun registerDevice(
        registrationData: String
    ): Single<LockGroupEntity> {
        return if (apiStarted) {
            // Uri.parse does not validate, so plain data gives a relative Uri; only an absolute
            // Uri, meaning one with a scheme, is rejected.
            val uri = Uri.parse(registrationData)
            if (uri != null && uri.isAbsolute) {
                // This throws at call time, before a Single is returned, so subscribers never see
                // this error.
                throw IllegalArgumentException("registrationData contains URI. registrationData should contain" +
                        " only plain encrypted registration data part from the URI.")
            }
            // The stored push data goes with the request. Without a stored token and type it is
            // the no-push placeholder set in initPushNotificationData.
            registrationService
                .register(
                    registrationData,
                    pushNotificationData
                )
                .flatMap { lockGroup ->
                    Single.zip(
                        Single.just(lockGroup),
                        isAuthenticated(lockGroup.authorizerUrl!!, lockGroup.lockGroupId!!)
                    ) { lockGroupEntity, authenticated ->
                        Pair(lockGroupEntity, authenticated)
                    }
                    }
                .flatMap { Single.just(LockGroupEntity(it.first, it.second)) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        } else {
            throw IllegalStateException("IloqMobileApiImpl is not started. Please call IloqMobileApiImpl.start() first with a valid api " +
                    "key before using api.")
        }
    }

    /**
     * Get activation code for registered, but not yet activated lock group.
     * @param lockGroupId Id of lock group to get activation code
     * @return activation code to be stored and provided to authenticate() function. Fails if activation is already done
     * for the lock group.
     */
    fun getActivationCode(lockGroupId: String): Single<String> {
        return if (apiStarted) {
            registrationService
                .fetchRegistration(lockGroupId, pushNotificationData)
                .flatMap {
                    // A missing activation code means the group is already activated, so the
                    // stream fails instead of emitting a value.
                    if (it.activationCode != null) {
                        Single.just(it.activationCode!!)
                    } else {
                        Single.error(Exception("Activation is already done for given lock group."))
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        } else {
            throw IllegalStateException("IloqMobileApiImpl is not started. Please call IloqMobileApiImpl.start() first with a valid api key before" +
                    " using api.")
        }
    }

    /**
     * Authenticate lock group id and activation code with provided authorizer (autologin) server instance
     * @param serverUrl Url address to authorizer server
     * @param activationCode activation code retrieved with getActivationCode()
     * @param oneTimeCode Onetime code retrieved from the authorizer
     * @param lockGroupId Id of the lock group to authenticate
     * @return Completable object which will be completed when activation is successful.
     */
    fun authenticate(serverUrl: String, activationCode: String, oneTimeCode: String, lockGroupId: String): Completable {
        return if (apiStarted) {
            authService.activate(serverUrl, activationCode, oneTimeCode, lockGroupId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        } else {
            throw IllegalStateException("IloqMobileApiImpl is not started. Please call IloqMobileApiImpl.start() first with a valid api key" +
                    " before using api.")
        }
    }

    /**
     * Starts synchronization of credentials of all lock groups
     * @param credentialSyncListener listener to get asynchronous report about synchronization result
     */
    fun syncCredentialsForAllLockGroups(
        credentialSyncListener: CredentialSyncListener?
    ) {
        if (apiStarted) {
            // A null listener keeps the one stored earlier, so the result of this sync may reach a
            // listener passed in a previous call.
            if (credentialSyncListener != null) {
                this.credentialSyncListener = credentialSyncListener
            }
            // The subscription is not kept, so the sync keeps running even after
            // disposeCredentialSyncListener; only its callbacks go nowhere.
            credentialService.syncKeys(pushNotificationData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The listener field is read when the result arrives, not when the call was
                    // made, so a later replacement or dispose changes who is told.
                    this.credentialSyncListener?.credentialsSynced(it)
                }, {
                    this.credentialSyncListener?.credentialsSyncFailed(it)
                }
                )
        } else {
            throw IllegalStateException("IloqMobileApiImpl is not started. Please call IloqMobileApiImpl.start() first with a valid" +
                    " api key before using api.")
        }
    }

    /**
     * Starts synchronization of credentials for one lock group
     * @param credentialSyncListener listener to get report about synchronization
     * @param lockGroupId id of lock group, which credentials will be synchronized
     */
    fun syncCredentials(
        credentialSyncListener: CredentialSyncListener?,
        lockGroupId: String
    ) {
        if (apiStarted) {
            if (credentialSyncListener != null) {
                this.credentialSyncListener = credentialSyncListener
            }
            // Syncing a single group goes through syncKey, and its one result is wrapped
            // in a list to match the all-groups listener callback.
            credentialService
                .syncKey(lockGroupId, pushNotificationData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    val result = mutableListOf<SyncKeyResult>()
                    result.add(0, it)
                    this.credentialSyncListener?.credentialsSynced(result)
                }, {
                        this.credentialSyncListener?.credentialsSyncFailed(it)
                    }
                )
        } else {
            throw IllegalStateException("IloqMobileApiImpl is not started. Please call IloqMobileApiImpl.start() first with a valid api key before" +
                    " using api.")
        }
    }

    /**
     * Schedules background synchronization of credentials of all lock groups via WorkManager task.
     * Does nothing if a synchronization is already scheduled.
     * @param syncIconResourceId resource id of the icon of synchronization notification
     * @param notificationTitle title of synchronization notification
     */
    fun scheduleCredentialSyncForAllLockGroups(syncIconResourceId: Int, notificationTitle: String) {
        // The work id acts as the "already scheduled" guard, and this method and
        // scheduleCredentialSync share it. A request while any sync is pending is dropped, even if
        // it is for a different lock group.
        if (synCredentialsWorkId == null) {
            // Passing null for the lock group id, as the all-groups variant does here, is what
            // CredentialWorker.enqueue receives in this case.
            synCredentialsWorkId = CredentialWorker.enqueue(context, null,
                syncIconResourceId, notificationTitle)
            val workId = synCredentialsWorkId!!
            // The guard is cleared when the work's output data arrives or fails, and then a new
            // sync can be scheduled. This guard does not check apiStarted, unlike most public
            // methods.
            WorkManager.getInstance(context)
                .getWorkDataByIdSingle(workId)
                .subscribe(
                    { synCredentialsWorkId = null },
                    { synCredentialsWorkId = null },
                )
        }
    }

    /**
     * Starts scheduling synchronization of credentials for the lockgroup which is provided to this function.
     * Credentials are synced on the background via WorkManager task. Does nothing if a synchronization is already scheduled.
     * @param lockGroupId id of lock group, which credentials will be synchronized
     * @param syncIconResourceId resource id of the icon of synchronization notification
     * @param notificationTitle title of synchronization notification
     */
    fun scheduleCredentialSync(lockGroupId: String, syncIconResourceId: Int, notificationTitle: String) {
        if (synCredentialsWorkId == null) {
            synCredentialsWorkId = CredentialWorker.enqueue(context, lockGroupId,
                syncIconResourceId, notificationTitle)
            val workId = synCredentialsWorkId!!
            WorkManager.getInstance(context)
                .getWorkDataByIdSingle(workId)
                .subscribe(
                    { synCredentialsWorkId = null },
                    { synCredentialsWorkId = null },
                )
        }
    }

    /**
     * Starts validating of all credentials stored to sdk
     * @param validateKeysListener listener that return result about validating credentials
     */
    fun validateCredentials(validateKeysListener: ValidateKeysListener?) {
        if (apiStarted) {
            // This overwrites the listener even with null, unlike the sync methods, which keep the
            // old listener when given null.
            this.validateKeysListener = validateKeysListener
            credentialService
                .validateKeys(pushNotificationData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        this.validateKeysListener?.keysValidated(it)
                    },
                    {
                        this.validateKeysListener?.keysValidateFailed(it)
                    }
                )
        } else {
            throw IllegalStateException("IloqMobileApiImpl is not started. Please call IloqMobileApiImpl.start() first with a valid api key before" +
                    " using api.")
        }
    }

    /**
     * Returns all lock groups stored in iLOQ Mobile SDK database
     * @return single observable to receive all LockGroupEntity objects
     */
    fun getLockGroups() : Single<List<LockGroupEntity>> {
        return if (apiStarted) {
            // Each group gets its own authentication check. flatMap merges the results, so the
            // order of the list can differ from the order in the database.
            credentialService.getAllLockGroups().flatMap {
                Observable.fromIterable(it)
                    .flatMap { lockGroup ->
                        Single.zip(
                        Single.just(lockGroup),
                        isAuthenticated(lockGroup.authorizerUrl!!, lockGroup.lockGroupId!!)) { lockGroupEntity, authenticated ->
                                    Pair(lockGroupEntity, authenticated)
                        }.toObservable()
                    }
                    .map {entity -> LockGroupEntity(entity.first, entity.second) }
                    .toList()
            }
        } else {
            throw IllegalStateException("IloqMobileApiImpl is not started. Please call IloqMobileApiImpl.start() first with a valid api key before" +
                    " using api.")
        }
    }

    /**
     * Returns one lock group stored in iLOQ Mobile SDK database
     * @return single observable to receive the LockGroupEntity object
     */
    fun getLockGroup(lockGroupId: String) : Single<LockGroupEntity> {
        return if (apiStarted) {
            credentialService.getLockGroup(lockGroupId)
                .flatMap { lockGroupItem ->
                    Single.zip(
                        Single.just(lockGroupItem),
                        isAuthenticated(lockGroupItem.authorizerUrl!!, lockGroupItem.lockGroupId!!)) { lockGroup, authenticated ->
                        Pair(lockGroup, authenticated)
                    }
            }.flatMap {
                Single.just(LockGroupEntity(it.first, it.second)) }
        } else {
            throw IllegalStateException("IloqMobileApiImpl is not started. Please call IloqMobileApiImpl.start() first with a valid api key" +
                    " before using api.")
        }
    }

    /**
     * Opens the nfc lock or takes attachment
     * @param tag nfc tag associated to lock or attachment
     * @param intent intent which started the activity
     * @param openTimeInSeconds number of seconds, defines lock open time
     * @return lockOpeningResultData object which contains result about the action
     */
    fun openLock(
        tag: Tag?,
        intent: Intent,
        openTimeInSeconds: Int
    ) : Single<LockOpeningResultData> {
        return if (apiStarted) {
            // The device type read from the intent picks the path. Only the nfcreader and nfclock
            // types are handled, and any other value, including none, gives a
            // NfcDeviceNotProvidedException error.
            when (IntentHelper.getNfcDeviceType(intent)) {
                "com.evraren:nfcreader" -> {
                    openNfcReader(tag)
                }
                "com.evraren:nfclock" -> {
                    openNfcLock(tag, openTimeInSeconds)
                }
                else -> Single.error(
                    NfcDeviceNotProvidedException("Provided NFC device cannot be handled.")
                )
            }
        } else {
            throw IllegalStateException("IloqMobileApiImpl is not started. Please call IloqMobileApiImpl.start() first with a valid api key before using api.")
        }
    }

    /**
     * Opens the nfc lock or takes attachment, publishes progress percentage of event during opening
     * @param tag nfc tag associated to lock or attachment
     * @param intent intent which started the activity
     * @param openTimeInSeconds number of seconds, defines lock open time
     * @param openLockProgressPublisher publish subject for showing progress of event
     * @return lockOpeningResultData object which contains result about the action
     */
    fun openLock(
        tag: Tag?,
        intent: Intent,
        openTimeInSeconds: Int,
        openLockProgressPublisher: PublishSubject<Int>,
    ) : Single<LockOpeningResultData> {
        return if (apiStarted) {
            when (IntentHelper.getNfcDeviceType(intent)) {
                "com.evraren:nfcreader" -> {
                    // The reader path has no open time and no progress, so openTimeInSeconds and
                    // the publisher are ignored for readers.
                    openNfcReader(tag)
                }
                "com.evraren:nfclock" -> {
                    openNfcLock(tag, openTimeInSeconds, openLockProgressPublisher)
                }
                else -> Single.error(
                    NfcDeviceNotProvidedException("Provided NFC device cannot be handled.")
                )
            }
        } else {
            throw IllegalStateException("IloqMobileApiImpl is not started. Please call IloqMobileApiImpl.start() first with a valid api key before using api.")
        }
    }

    /**
     * Disposes credential sync listener
     */
    fun disposeCredentialSyncListener() {
        if (apiStarted) {
            credentialSyncListener = null
        } else {
            throw IllegalStateException("IloqMobileApiImpl is not started. Please call IloqMobileApiImpl.start() first with a valid api key before " +
                    "using api.")
        }
    }

    /**
     * Disposes validate keys listener
     */
    fun disposeValidateKeysListener() {
        if (apiStarted) {
            validateKeysListener = null
        } else {
            throw IllegalStateException("IloqMobileApiImpl is not started. Please call IloqMobileApiImpl.start() first with a valid api " +
                    "key before using api.")
        }
    }

    /**
     * Reads lock information from provided tag
     * @param tag nfc tag associated to lock
     * @return single observable to return LockInfo object
     */
    fun readLockInfo(tag: Tag?): Single<LockInfo> {
        return if (apiStarted) {
            // A null tag is passed straight to NfcLockReader, so that case is left to the reader.
            NfcLockReader.readLockInfo(tag)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        } else {
            throw IllegalStateException("IloqMobileApiImpl is not started. Please call IloqMobileApiImpl.start() first with a valid api key" +
                    " before using api.")
        }
    }

    fun getKeyExpiryTimes(): Observable<List<KeyExpiryResult>> {
        return if (apiStarted) {
            credentialService.getKeyExpiry()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        } else {
            throw IllegalStateException("IloqMobileApiImpl is not started. Please call IloqMobileApiImpl.start() first with a valid api key" +
                    " before using api.")
        }
    }

    /**
     * Stores admin message to sdk
     * @param adminMessageEntity admin message object that needs to be stored
     * @return completable that defines if admin message is stored correctly
     */
    fun addAdminMessage(adminMessageEntity: AdminMessageEntity): Completable {
        return if (apiStarted) {
            // The public entity is turned into the database entity here, and getAllAdminMessages
            // turns it back the other way.
            credentialService.addAdminMessage(AdminMessage(adminMessageEntity))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                } else {
                    throw IllegalStateException("IloqMobileApiImpl is not started. Please call IloqMobileApiImpl.start() first with a valid" +
                            " api key before using api.")
                }
    }

    /**
     * Retrieves all admin messages stored to sdk database
     * @return single observable which returns list of AdminMessageEntity objects (list can be empty if no messages)
     */
    fun getAllAdminMessages(): Single<List<AdminMessageEntity>> {
        return if (apiStarted) {
            // An empty stored list gives an empty result, not an error.
            credentialService.getAdminMessages().flatMap {
                Observable.fromIterable(it)
                    .map { message -> AdminMessageEntity(message) }
                    .toList()
            }
        } else {
            throw IllegalStateException("IloqMobileApiImpl is not started. Please call IloqMobileApiImpl.start() first with a valid" +
                    " api key before using api.")
        }
    }

    /**
     * Deletes all admin messages stored to sdk database
     * @return completable that defines if admin messages deleted successfully
     */
    fun deleteAllAdminMessages(): Completable {
        return if (apiStarted) {
            credentialService.deleteAllAdminMessages()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        } else {
            throw IllegalStateException("IloqMobileApiImpl is not started. Please call IloqMobileApiImpl.start() first with a valid" +
                    " api key before using api.")
        }
    }

    /**
     * Initializes iLOQ Mobile SDK, must be called before using SDK.
     * @param apiKey Api key
     * @exception IllegalStateException is thrown when method is called with invalid api key
     */
    @Deprecated("This method is replaced with: start(apiKey: String, applicationId: String)",
        replaceWith = ReplaceWith("start(apiKey: String, applicationId: String, " +
                "certificatePinningList: List<CertificatePinningData>)")
    )
    /**
     * The flag is set here and set again inside the three-argument start, so an invalid key throws
     * from there. On success the application id becomes an empty string.
     */
    fun start(apiKey: String) {
        apiStarted = apiKeyValidator.validate(apiKey)
        start(apiKey, "", listOf())
    }

    @Deprecated("This method is replaced with: openLock(tag, intent, openTimeInSeconds)",
        replaceWith = ReplaceWith("openLock(tag, intent, openTimeInSeconds)")
    )
    fun openLock(
        tag: Tag?,
        intent: Intent,
        openTimeInSeconds: Int,
        firebaseToken: String
    ) : Single<LockOpeningResultData> {
        return openLock(tag, intent, openTimeInSeconds)
    }

    @Deprecated("This method is replaced with: syncCredentialsForAllLockGroups(credentialSyncListener)",
        replaceWith = ReplaceWith("syncCredentialsForAllLockGroups(credentialSyncListener)")
    )
    fun syncCredentialsForAllLockGroups(
        listener: CredentialSyncListener?,
        firebaseToken: String
    ) {
        syncCredentialsForAllLockGroups(listener)
    }

    /**
     * Starts synchronization of credentials for one lock group
     * @param listener listener to get report about synchronization
     * @param lockGroupId id of lock group, which credentials will be synchronized
     * @param firebaseToken not used, can be empty
     */
    @Deprecated("This method is replaced with: syncCredentials(credentialSyncListener, lockGroupId)",
        replaceWith = ReplaceWith("syncCredentials(credentialSyncListener, lockGroupId)")
    )
    fun syncCredentials(
        listener: CredentialSyncListener?,
        lockGroupId: String,
        firebaseToken: String
    ) {
        syncCredentials(listener, lockGroupId)
    }

    @Deprecated("This method is replaced with: scheduleCredentialSyncForAllLockGroups(syncIconResourceId, notificationTitle)",
        replaceWith = ReplaceWith("scheduleCredentialSyncForAllLockGroups(syncIconResourceId, notificationTitle)")
    )
    fun scheduleCredentialSyncForAllLockGroups(
        firebaseToken: String,
        syncIconResourceId: Int,
        notificationTitle: String
    ) {
        scheduleCredentialSyncForAllLockGroups(syncIconResourceId, notificationTitle)
    }

    @Deprecated("This method is replaced with: scheduleCredentialSync(lockGroupId, syncIconResourceId, notificationTitle)",
        replaceWith = ReplaceWith("scheduleCredentialSync(lockGroupId, syncIconResourceId, notificationTitle)")
    )
    fun scheduleCredentialSync(
        lockGroupId: String,
        firebaseToken: String,
        syncIconResourceId: Int,
        notificationTitle: String
    ) {
        scheduleCredentialSync(lockGroupId, syncIconResourceId, notificationTitle)
    }

    @Deprecated("This method is replaced with: validateCredentials(validateKeysListener)",
        replaceWith = ReplaceWith("validateCredentials(validateKeysListener)")
    )
    fun validateCredentials(listener: ValidateKeysListener?, firebaseToken: String) {
        validateCredentials(listener)
    }

    /**
     * Starts synchronization of offline logs for one lock group
     * @param lockGroupId id of the lock group, which logs will be synchronized
     */
    fun syncLogs(lockGroupId: String): Single<Boolean> {
        // Unlike most public methods here, the stream is returned without subscribeOn or
        // observeOn, so the caller picks the threads.
        return if (apiStarted) {
            credentialService.syncLogs(lockGroupId, pushNotificationData)
        } else {
            throw IllegalStateException("IloqMobileApiImpl is not started. Please call IloqMobileApiImpl.start() first with a valid" +
                    " api key before using api.")
        }
    }

    /**
     * Starts synchronization of credentials of all lock groups
     */
    fun syncCredentialsForAllLockGroups() : Observable<List<SyncKeyResult>> {
        return if (apiStarted) {
            credentialService.syncKeys(pushNotificationData)
        } else {
            throw IllegalStateException("IloqMobileApiImpl is not started. Please call IloqMobileApiImpl.start() first with a valid api key before" +
                    " using api.")
        }
    }

    /**
     * Starts synchronization of credentials for one lock group
     * @param lockGroupId id of lock group, which credentials will be synchronized
     */
    fun syncCredentials(lockGroupId: String) : Single<SyncKeyResult> {
        return if (apiStarted) {
            credentialService
                .syncKey(lockGroupId, pushNotificationData)
        } else {
            throw IllegalStateException("IloqMobileApiImpl is not started. Please call IloqMobileApiImpl.start() first with a valid api key before" +
                    " using api.")
        }
    }

    /**
     * Opens lock with nfc devices. Additional actions needed if using this
     */
    private fun openNfcLock(
        tag: Tag?,
        openTimeInSeconds: Int
    ): Single<LockOpeningResultData> {
        // Passing null means no progress is published while the reader is created.
        return NfcReaderSource(tag)
            .createReader(null)
            .flatMap {
                NfcLockOpener(
                    it,
                    tag,
                    credentialService,
                    context,
                    openTimeInSeconds,
                    pushNotificationData
                ).openLock()
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess {
                // The ACK handling runs as a side effect on the main thread after success; errors
                // from opening skip it.
                onNfcLockOpened(it)
            }
    }

    /**
     * Gets the result from locking action. Send ACK if needed
     * @param result result from locking action
     */
    private fun onNfcLockOpened(
        result: LockOpeningResultData
    ) {
        // Only these four outcomes queue an ACK, so even a failed or restricted opening is
        // acknowledged. Other results send nothing.
        when (result.result) {
            RESULT_OPEN_FAILED,
            RESULT_OPEN_OK,
            RESULT_LOCK_TIME_RESTRICTIONS_EXCEEDED,
            RESULT_LOCK_ONLINE_CHECK_FAILED_INVALID_KEY_PACKET
            -> {
                // The !! throws if a result that needs an ACK has no lock group id, and that error
                // reaches the subscriber of openLock through doOnSuccess.
                val lockGroupId = result.lockGroupId!!
                val workId = AckWorker.enqueue(context, lockGroupId)
                WorkManager.getInstance(context).getWorkDataByIdSingle(workId)
                    .subscribe(
                        { onNfcAck(result, it) },
                        {}
                    )
            }
            else -> {
                // Empty
            }
        }
    }

    /**
     * Called when the ACK work has finished
     * @param result result of the lock opening
     * @param workData output data of the ACK work
     */
    private fun onNfcAck(result: LockOpeningResultData, workData: Data) {
        // A missing ackResult key counts as false, and then no sync follows.
        val ackResult = workData.getBoolean("ackResult", false)
        // If ACK was found successful, update credentials
        if (ackResult) {
            // With a null listener the last stored sync listener, if any, gets this background
            // sync result.
            syncCredentials(null, result.lockGroupId!!)
        }
    }

    /**
     * Opens lock with nfc devices. Additional actions needed if using this. Uses PublishSubject for progress publishing
     */
    private fun openNfcLock(
        tag: Tag?,
        openTimeInSeconds: Int,
        openLockProgress: PublishSubject<Int>,
    ): Single<LockOpeningResultData> {
        return NfcReaderSource(tag)
            .createReader(openLockProgress)
            .flatMap {
                NfcLockOpener(
                    it,
                    tag,
                    credentialService,
                    context,
                    openTimeInSeconds,
                    pushNotificationData
                ).openLock()
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess {
                onNfcLockOpened(it)
            }
    }

    private fun openNfcReader(tag: Tag?): Single<LockOpeningResultData> {
        // NfcA.get returns null for a tag without NfcA or a null tag, and that null goes straight
        // to the reader opener.
        val nfcA = NfcA.get(tag)
        val reader = NfcReaderOpener(nfcA)
        return NfcReaderOpenerService(reader, credentialService, context).openLock()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
    /**
     * Checks the android id that if it has changed. Update credential if needed
     */
    private fun checkAndroidId() {
        // This runs from init, before start, so it is not guarded by apiStarted and may call
        // credentialService before any key is checked.
        val id: String =
            Settings.Secure.getString(
                context.contentResolver,
                Settings.Secure.ANDROID_ID
            )

        val oldId = sharedPreferences.getString("androidId", "")

        // On the first run the current id is only stored; the server update happens only when a
        // stored id exists and differs.
        if (oldId.isNullOrEmpty()) {
            sharedPreferences.edit {
                putString("androidId", id)
            }
        } else if (id != oldId) {
            // Android id has changed hence the stored lock groups are deleted
            credentialService
                .deleteAllLockGroups()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // The new id is stored only after the server update succeeds. On failure
                        // the old id stays, so the update is tried again on the next creation.
                        sharedPreferences.edit {
                            putString("androidId", id)
                        }
                    },
                    {}
                )
        }
    }

    private fun initPushNotificationData() {
        // Both values must be present, or the stored data is ignored and the placeholder is used.
        val pushNotificationType = sharedPreferences.getString("pushNotificationType", "")
        val pushNotificationToken = sharedPreferences.getString("pushNotificationToken", "")
        pushNotificationData =
            if (pushNotificationToken.isNullOrEmpty() || pushNotificationType.isNullOrEmpty()) {
                // This placeholder sender type with an empty token stands in whenever no push data
                // is stored.
                PushNotificationData("NOPUSHNOTIFICATIONS", "")
            } else {
                PushNotificationData(pushNotificationType, pushNotificationToken)
            }
    }

    private fun storePushNotificationData(pushNotificationData: PushNotificationData) {
        sharedPreferences.edit {
            putString("pushNotificationType", pushNotificationData.senderType)
            putString("pushNotificationToken", pushNotificationData.pushNotificationToken)
        }
    }

    fun getVersionName(): String {
        // These fixed values are returned as they stand; nothing else here sets or reads them.
        return "1.61.0"
    }

    fun getVersionCode(): Int {
        return 86
    }
}
