/*
 * Base class for one key update session returning a Completable. It also holds the exceptions that
 * updateKeyPacketForKey maps one to one onto KeyUpdateResult values.
 */
package com.evraren.mobile.keyupdater

import io.reactivex.rxjava3.core.Completable

abstract class KeyUpdater {

    abstract fun updateKeyPacket(): Completable

    class NetworkNotAvailableException(errorMessage: String): Exception(errorMessage)

    class FactoryStateKeyException(errorMessage: String): Exception(errorMessage)

    class ProgrammedStatusGeneralFailException(errorMessage: String): Exception(errorMessage)

    class ProgrammedStatusMemoryFullException(errorMessage: String): Exception(errorMessage)
}
