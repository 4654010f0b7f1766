package com.evraren.mobile.standin

import android.nfc.Tag
import android.nfc.tech.NfcA
import android.nfc.tech.TagTechnology
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowBasicTagTechnology
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap

/**
 * Stand-in for the NFC-A radio under Robolectric, which has no NfcA shadow: each transceive goes to
 * the device registered for the tag's id. As on a phone, one technology of a tag can be connected
 * at a time and close() frees the tag. Use with @Config(shadows = [ShadowNfcA::class]).
 */
@Implements(NfcA::class)
class ShadowNfcA : ShadowBasicTagTechnology() {

    /**
     * A device in the field: answers each NFC-A frame it is sent.
     */
    fun interface Device {
        fun transceive(data: ByteArray): ByteArray
    }

    @RealObject
    private lateinit var nfcA: NfcA

    private var timeout = 0

    @Implementation
    override fun connect() {
        if (!nfcA.tag.setConnectedTechnology(TagTechnology.NFC_A)) {
            throw IOException("Only one TagTechnology can be connected at a time.")
        }
        super.connect()
    }

    @Implementation
    override fun close() {
        nfcA.tag.setTechnologyDisconnected()
        super.close()
    }

    @Implementation
    protected fun transceive(data: ByteArray): ByteArray {
        check(isConnected()) { "Call connect() first!" }
        return devices.getValue(nfcA.tag.id.contentToString()).transceive(data)
    }

    /**
     * The timeout is only stored and getTimeout gives 0 until it is set. Unlike NfcA on a phone,
     * transceive here never times out.
     */
    @Implementation
    protected fun setTimeout(timeout: Int) {
        this.timeout = timeout
    }

    @Implementation
    protected fun getTimeout(): Int = timeout

    @Implementation
    protected fun getMaxTransceiveLength(): Int = 253

    companion object {
        private val devices = ConcurrentHashMap<String, Device>()

        /**
         * Puts the device in the field for the tag.
         */
        @JvmStatic
        fun register(tag: Tag, device: Device) {
            devices[tag.id.contentToString()] = device
        }
    }
}
