/*
 * Declares reactive operations that check whether a PT write is possible and send one or several
 * byte arrays, yielding the replies read back.
 */
package com.evraren.mobile.keyupdater.command

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

interface KeyUpdaterCommands {

    fun checkPtWritePossible(): Completable

    fun writeByteArrayAndReadData(bytesToSend: ByteArray): Single<ByteArray>
    fun writeByteArrayListAndReadData(bytesToSendList: List<ByteArray>): Observable<ByteArray>
}
