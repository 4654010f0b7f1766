@file:JvmName("IloqMobileKeyUpdaterImplKt")

package com.evraren.mobile.keyupdater

/**
 * Compared by exact string match against the device type read from the NDEF message.
 */
const val NFC_DEVICE_TYPE_ILOQ_NFC_K20_KEY = "com.evraren:K20"
