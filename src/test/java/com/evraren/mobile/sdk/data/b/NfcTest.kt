/*
 * Checks reading a lock's info, opening a lock and opening a reader, with each tag wired to an
 * NfcLock, an NfcReaderDevice or a lambda that wraps one. ShadowNfcA.register ties a Tag to a
 * ShadowNfcA.Device, so every NFC-A transceive on that tag reaches the device and the test can
 * inspect what the device received. setUp rebuilds the SDK through newSdk and stores timeDiff
 * before each test. storeGroupWithKey writes rows straight through the credential DAO, with no
 * server involved. openLock and openReader build the same chains as IloqMobileApiImpl on a new tag
 * and block on the Rx result, so each assertion sees one whole opening.
 */
package com.evraren.mobile.sdk.data.b

import android.content.Context
import android.content.Intent
import android.nfc.NdefMessage
import android.nfc.NdefRecord
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.TagLostException
import android.nfc.tech.NfcA
import android.os.Bundle
import android.os.SystemClock
import com.evraren.mobile.sdk.data.IloqMobileApiProvider
import com.evraren.mobile.sdk.data.IloqMobileApiResult.LockInfo
import com.evraren.mobile.sdk.data.IloqMobileApiResult.LockOpeningResult
import com.evraren.mobile.sdk.data.IloqMobileApiResult.LockOpeningResultData
import com.evraren.mobile.sdk.data.PushNotificationData
import com.evraren.mobile.sdk.data.b.a.NfcLockOpener
import com.evraren.mobile.sdk.data.b.c.NfcReaderOpenerService
import com.evraren.mobile.sdk.data.b.c.b.NfcReaderOpener
import com.evraren.mobile.sdk.data.database.entity.KeyPacket
import com.evraren.mobile.sdk.data.database.entity.LockGroup
import com.evraren.mobile.sdk.data.database.entity.LockGroupProgrammingPacket
import com.evraren.mobile.sdk.data.database.repository.IntentHelper
import com.evraren.mobile.sdk.data.newSdk
import com.evraren.mobile.sdk.e.NfcReaderSource
import com.evraren.mobile.standin.NfcLock
import com.evraren.mobile.standin.NfcReaderDevice
import com.evraren.mobile.standin.ShadowNfcA
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Reading a lock, opening it, opening through a reader, with the stand-in devices. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowNfcA::class])
class NfcTest {

    /**
     * The application Robolectric gives this test; its "iloqSettings" preferences are the file the
     * SDK reads timeDiff from.
     */
    private val context: Context = RuntimeEnvironment.getApplication()
    private val preferences = context.getSharedPreferences("iloqSettings", Context.MODE_PRIVATE)
    /**
     * A getter, not a stored field: field initializers run before setUp, so a stored value would
     * hold the provider from before newSdk replaced it.
     */
    private val credentialDao get() = IloqMobileApiProvider.database.credentialDao()
    /**
     * A getter for the same reason: it must read the credential service that this test's newSdk
     * created.
     */
    private val credentialService get() = IloqMobileApiProvider.credentialService
    /** The push data IloqMobileApiImpl hands the lock opener when none is stored. */
    private val push = PushNotificationData("NOPUSHNOTIFICATIONS", "")
    /**
     * Counts the tags made in one test instance; its low byte becomes the last byte of each tag
     * id, so each tag in a test has its own id.
     */
    private var tags = 0

    /**
     * commit() is synchronous, so timeDiff is on disk before the test body opens a lock; with the
     * key removed, the same lock answers RESULT_TIME_CHANGED instead of opening.
     */
    @Before
    fun setUp() {
        newSdk()
        // as a key validation leaves it: the device clock in step with the server's
        preferences.edit().putLong("timeDiff", System.currentTimeMillis() - SystemClock.elapsedRealtime()).commit()
    }

    /** A tag in the field whose NFC-A answers come from the device. */
    private fun tag(device: ShadowNfcA.Device): Tag {
        // Extras for the tag's one technology entry, which NfcA.get reads when the opener wraps
        // the tag.
        val nfcA = Bundle().apply { putShort("sak", 0); putByteArray("atqa", byteArrayOf(0x44, 0)) }
        // A four-byte id whose last byte comes from the counter; register then routes the tag's
        // transceive calls to the device.
        return Tag.createMockTag(byteArrayOf(4, 0, 0, (++tags).toByte()), intArrayOf(1), arrayOf(nfcA), 0L)
            .also { ShadowNfcA.register(it, device) }
    }

    /**
     * validFrom is counted from NfcLock.lockTimeNow(): now minus 60 gives a key already in force,
     * now plus 600 one the lock refuses with RESULT_LOCK_TIME_RESTRICTIONS_EXCEEDED. keyGroup lets
     * the packet name a group other than the stored row.
     */
    private fun storeGroupWithKey(lockGroupId: String, validFrom: Int, favouriteAt: Int = 100, keyGroup: String = lockGroupId) {
        // The manager and authorizer urls are never called during an opening; only the row and its
        // favouriteAt matter here.
        credentialDao.saveLockGroup(LockGroup("fn", lockGroupId, "code", "Ann", "Lee", "Home", "contact", "admin",
            "http://127.0.0.1/", "pk", "mpk", "http://127.0.0.1/", favouriteAt))
        // The packet's time stamp is the lock's present time as a string, and "7" is its lnKeyId.
        credentialDao.saveKeyPacket(KeyPacket(lockGroupId, NfcLock.lockTimeNow().toString(), "7",
            NfcLock.keyPacket(keyGroup, validFrom, 3600)))
    }

    /** As IloqMobileApiImpl.openNfcLock. */
    private fun openLock(device: ShadowNfcA.Device): LockOpeningResult {
        // One tag serves both the reader source and the opener, so both talk to the same device.
        val tag = tag(device)
        // blockingGet waits for the whole opening, and only the result code is kept.
        return NfcReaderSource(tag).createReader(null)
            .flatMap { NfcLockOpener(it, tag, credentialService, context, 5, push).openLock() }
            .blockingGet().result
    }

    /** As IloqMobileApiImpl.openNfcReader. */
    private fun openReader(device: ShadowNfcA.Device): LockOpeningResultData =
        NfcReaderOpenerService(NfcReaderOpener(NfcA.get(tag(device))), credentialService, context).openLock().blockingGet()

    @Test
    fun readLockInfo_readsTheLockPages() {
        val lock = NfcLock(LOCK_GROUP, serialNumber = 0x12345678, swVersion = 2001, programmedState = 1)
        // The expected LockInfo repeats the serial number, software version and programmed state
        // that the NfcLock was built with.
        assertEquals(LockInfo(0x12345678, 2001, 1, 1), NfcLockReader.readLockInfo(tag(lock)).blockingGet())
    }

    @Test
    fun openLock_opensALockOfAStoredGroupWithAValidKey() {
        // With nothing stored yet, the lock is never opened and the result is RESULT_NO_KEYS.
        assertEquals(LockOpeningResult.RESULT_NO_KEYS, openLock(NfcLock(LOCK_GROUP, 1)))
        storeGroupWithKey(LOCK_GROUP, NfcLock.lockTimeNow() - 60)
        // The programming packet is stored before the opening so that the opener hands it to the
        // lock along with the key.
        credentialDao.saveLockGroupProgrammingPacket(LockGroupProgrammingPacket(LOCK_GROUP, "1", BLOCK_LIST, ""))
        val lock = NfcLock(LOCK_GROUP, 1)
        assertEquals(LockOpeningResult.RESULT_OPEN_OK, openLock(lock))
        // openings and packets are what NfcLock recorded: one opening, and the one block list it
        // received.
        assertEquals(1, lock.openings)
        assertEquals(listOf(BLOCK_LIST), lock.packets)
        // the lock's event is kept to be sent with the ACK
        assertEquals("1", credentialDao.getAckToServer(LOCK_GROUP).single().type)
        // A lock of a group that has no stored row or key gives RESULT_NO_ACCESS.
        assertEquals(LockOpeningResult.RESULT_NO_ACCESS, openLock(NfcLock(OTHER_GROUP, 2)))
        // Removing timeDiff is the only change here, so the RESULT_TIME_CHANGED that follows comes
        // from its absence.
        preferences.edit().remove("timeDiff").commit()
        assertEquals(LockOpeningResult.RESULT_TIME_CHANGED, openLock(NfcLock(LOCK_GROUP, 1)))
    }

    @Test
    fun openLock_lockAnswersForKeyTimeAndLockGroupChange() {
        storeGroupWithKey(LOCK_GROUP, NfcLock.lockTimeNow() + 600)
        // The key comes into force only 600 after the lock's present time, so the lock refuses it.
        assertEquals(LockOpeningResult.RESULT_LOCK_TIME_RESTRICTIONS_EXCEEDED, openLock(NfcLock(LOCK_GROUP, 1)))
        // a key packet without a time stamp is not taken for expired
        assertFalse(NfcReaderSource.isExpired(NfcLock.keyPacket(LOCK_GROUP, NfcLock.lockTimeNow() - 60, 3600), null))
        // that answer in a final frame too short for its header is no opening either
        val lock = NfcLock(LOCK_GROUP, 1)
        // Only an answer 64 bytes long with 0x85 as its third byte is altered; every other frame
        // passes through unchanged, so the failure comes from that one frame.
        assertEquals(LockOpeningResult.RESULT_OPEN_FAILED, openLock { data ->
            lock.transceive(data).also { if (it.size == 64 && it[2] == 0x85.toByte()) it[1] = 4 }
        })
        // a lock of the stored group not offered first makes it the one offered first
        storeGroupWithKey(OTHER_GROUP, NfcLock.lockTimeNow() - 60, favouriteAt = 50)
        assertEquals(LockOpeningResult.RESULT_LOCK_GROUP_CHANGED, openLock(NfcLock(OTHER_GROUP, 2)))
        // Nothing is stored between the two tries, so the change from RESULT_LOCK_GROUP_CHANGED to
        // RESULT_OPEN_OK comes from the first try alone.
        assertEquals(LockOpeningResult.RESULT_OPEN_OK, openLock(NfcLock(OTHER_GROUP, 2)))
    }

    @Test
    fun openReader_givesTheReaderStatus() {
        storeGroupWithKey(LOCK_GROUP, NfcLock.lockTimeNow() - 60)
        // The reader path returns the whole LockOpeningResultData, so the lock group id it names
        // is checked as well.
        assertEquals(LockOpeningResultData(LOCK_GROUP, LockOpeningResult.RESULT_OPEN_OK), openReader(NfcReaderDevice(LOCK_GROUP)))
        // A reader built with pinRequired stops the opening with RESULT_READER_PIN_REQUIRED.
        assertEquals(LockOpeningResult.RESULT_READER_PIN_REQUIRED, openReader(NfcReaderDevice(LOCK_GROUP, pinRequired = true)).result)
        // the tag lost once, at the session start (0x01) or at the key packet's frame 1: that send is made again
        for (lostFrame in 1..2) {
            // A new reader for each pass, so a lost frame in one pass cannot leave state for the
            // next.
            val reader = NfcReaderDevice(LOCK_GROUP)
            // Counts only sends longer than two bytes whose third byte is 1; the send whose count
            // equals lostFrame throws once, and the result is still RESULT_OPEN_OK.
            var frames = 0
            assertEquals(LockOpeningResult.RESULT_OPEN_OK, openReader { data ->
                if (data.size > 2 && data[2] == 1.toByte() && ++frames == lostFrame) throw TagLostException() else reader.transceive(data)
            }.result)
        }
        // a key of another lock group than the reader's
        storeGroupWithKey(OTHER_GROUP, NfcLock.lockTimeNow() - 60, keyGroup = LOCK_GROUP)
        // The key packet stored for OTHER_GROUP was built for LOCK_GROUP, so the OTHER_GROUP
        // reader gives RESULT_OPEN_FAILED.
        assertEquals(LockOpeningResult.RESULT_OPEN_FAILED, openReader(NfcReaderDevice(OTHER_GROUP)).result)
    }

    @Test
    fun intentHelper_tellsLockAndReaderApart() {
        // Builds an ACTION_NDEF_DISCOVERED intent holding one message of one external-type record,
        // with an empty id and payload. With null, the intent has no messages at all.
        fun type(deviceType: String?) = IntentHelper.getNfcDeviceType(Intent(NfcAdapter.ACTION_NDEF_DISCOVERED).apply {
            deviceType?.let { putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, arrayOf(NdefMessage(
                NdefRecord(NdefRecord.TNF_EXTERNAL_TYPE, it.toByteArray(), ByteArray(0), ByteArray(0))))) }
        })
        // The record type comes back as it stands for all three device types.
        assertEquals("com.evraren:nfclock", type("com.evraren:nfclock"))
        assertEquals("com.evraren:nfcreader", type("com.evraren:nfcreader"))
        assertEquals("com.evraren:k20", type("com.evraren:k20"))
        // An intent with no NDEF messages gives null rather than throwing.
        assertNull(type(null))
    }

    private companion object {
        const val LOCK_GROUP = "0d8f3b52-7a41-4c1e-9a63-2f5e8b7c6d10"
        const val OTHER_GROUP = "7c2e9f14-3b85-4d60-a1f7-5e0c9d2b8a43"
        /** Version 3, zone 0, two entries. */
        const val BLOCK_LIST = "00030000000011000000AB"
    }
}
