/*
 * Checks the intent's NFC device type, builds a command reader from its tag, runs a K5KeyUpdater
 * session on that reader, and folds the outcome into a KeyUpdateResult. Errors from the update
 * chain are mapped to result values instead of being emitted. Intents with any other device type
 * short-circuit to RESULT_NFC_DEVICE_NOT_PROVIDED without touching NFC.
 */
@file:JvmName("IloqMobileKeyUpdaterImplKt")

package com.evraren.mobile.keyupdater

import android.content.Intent
import android.nfc.NfcAdapter
import android.nfc.Tag
import com.evraren.mobile.keyupdater.api.ServerConnection
import com.evraren.mobile.sdk.data.database.repository.IntentHelper
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.CompletableSubject

/**
 * Matched by plain string equality against the device type taken from the intent; any other value
 * skips the update.
 */
const val NFC_DEVICE_TYPE_ILOQ_NFC_K20_KEY = "com.evraren:K20"

class IloqMobileKeyUpdaterImpl: IloqMobileKeyUpdater {

    override fun updateKeyPacketForKey(intent: Intent): Single<KeyUpdateResult> {
        return if (IntentHelper.getNfcDeviceType(intent) == NFC_DEVICE_TYPE_ILOQ_NFC_K20_KEY) {
            // Completion of the updater's Completable becomes RESULT_UPDATE_OK. Each of the four
            // KeyUpdater exceptions below maps to its own result. Every other error becomes
            // RESULT_CONNECTION_SUSPENDED, including a failure to create the reader, which arrives
            // as an IllegalStateException.
            NfcKeyReaderProvider(intent.getParcelableExtra<Tag>(NfcAdapter.EXTRA_TAG))
                .createNFCReaderForKey()
                .flatMapCompletable {
                    // A fresh updater, server connection and result subject are built per intent,
                    // so no session state carries over between keys. The tag's connection is
                    // closed when the update ends, so the tag can be connected again.
                    K5KeyUpdater(it, ServerConnection(), Schedulers.newThread(), AndroidSchedulers.mainThread(), CompletableSubject.create()).updateKeyPacket()
                        .doFinally(it.reader::close)
                }
                .toSingleDefault(KeyUpdateResult.RESULT_UPDATE_OK)
                .onErrorReturn { t ->
                    when(t){
                        is KeyUpdater.NetworkNotAvailableException -> KeyUpdateResult.RESULT_NETWORK_NOT_AVAILABLE
                        is KeyUpdater.ProgrammedStatusMemoryFullException -> KeyUpdateResult.RESULT_PROGRAMMED_STATUS_MEMORY_FULL
                        is KeyUpdater.ProgrammedStatusGeneralFailException -> KeyUpdateResult.RESULT_PROGRAMMED_STATUS_GENERAL_FAIL
                        is KeyUpdater.FactoryStateKeyException -> KeyUpdateResult.RESULT_FACTORY_STATE_KEY
                        else -> KeyUpdateResult.RESULT_CONNECTION_SUSPENDED
                    }
                }
        } else {
            // No NFC connection or server work is started for this intent.
            Single.just(KeyUpdateResult.RESULT_NFC_DEVICE_NOT_PROVIDED)
        }
    }

    /**
     * Every path through updateKeyPacketForKey ends in one of these values, whether the update
     * succeeds or fails.
     */
    enum class KeyUpdateResult {
        RESULT_UPDATE_OK,
        RESULT_NFC_DEVICE_NOT_PROVIDED,
        RESULT_NETWORK_NOT_AVAILABLE,
        RESULT_CONNECTION_SUSPENDED,
        RESULT_PROGRAMMED_STATUS_MEMORY_FULL,
        RESULT_PROGRAMMED_STATUS_GENERAL_FAIL,
        RESULT_FACTORY_STATE_KEY
    }
}
