package com.evraren.mobile.sdk.data.database.repository

import android.content.Intent
import android.nfc.NdefMessage
import android.nfc.NdefRecord
import android.nfc.NfcAdapter

/**
 * Records are read in message order, and only the first external-type record counts; its type
 * bytes are decoded as US-ASCII.
 */
object IntentHelper {

    /**
     * The type of the first external-type record in the intent's NDEF messages (e.g.
     * "com.evraren:nfclock"), or null when there is none.
     */
    @JvmStatic
    fun getNfcDeviceType(intent: Intent): String? =
        intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES)
            ?.filterIsInstance<NdefMessage>()
            ?.flatMap { it.records.asList() }
            ?.firstOrNull { it.tnf == NdefRecord.TNF_EXTERNAL_TYPE }
            ?.let { String(it.type, Charsets.US_ASCII) }
}
