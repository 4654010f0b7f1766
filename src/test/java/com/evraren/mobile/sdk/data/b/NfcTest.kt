package com.evraren.mobile.sdk.data.b

import android.nfc.Tag
import android.os.Bundle
import com.evraren.mobile.sdk.data.IloqMobileApiResult.LockInfo
import com.evraren.mobile.standin.NfcLock
import com.evraren.mobile.standin.ShadowNfcA
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J10-J12: reading a lock, opening it, opening through a reader, with the stand-in devices. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowNfcA::class])
class NfcTest {

    private var tags = 0

    /** A tag in the field whose NFC-A answers come from the device. */
    private fun tag(device: ShadowNfcA.Device): Tag {
        val nfcA = Bundle().apply { putShort("sak", 0); putByteArray("atqa", byteArrayOf(0x44, 0)) }
        return Tag.createMockTag(byteArrayOf(4, 0, 0, (++tags).toByte()), intArrayOf(1), arrayOf(nfcA), 0L)
            .also { ShadowNfcA.register(it, device) }
    }

    @Test
    fun readLockInfo_readsTheLockPages() {
        val lock = NfcLock(LOCK_GROUP, serialNumber = 0x12345678, swVersion = 2001, programmedState = 1)
        assertEquals(LockInfo(0x12345678, 2001, 1, 1), NfcLockReader.readLockInfo(tag(lock)).blockingGet())
    }

    private companion object {
        const val LOCK_GROUP = "0d8f3b52-7a41-4c1e-9a63-2f5e8b7c6d10"
    }
}
