/*
 * Declares the entry point that turns an NFC intent into a single key update result.
 */
package com.evraren.mobile.keyupdater

import android.content.Intent
import com.evraren.mobile.keyupdater.IloqMobileKeyUpdaterImpl.KeyUpdateResult
import io.reactivex.rxjava3.core.Single

interface IloqMobileKeyUpdater {
    fun updateKeyPacketForKey(intent: Intent): Single<KeyUpdateResult>
}
