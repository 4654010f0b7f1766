package com.evraren.mobile.sdk.e

object getServerDomain {
    @JvmField
    var component2: ByteArray? = null

    @JvmField
    var getServerDomain: Int = 0

    private var component1: Int = 0

    // Loads the 4585-byte table into component2 and sets its offset.
    @JvmStatic
    internal fun component1() {
        val bs = ByteArray(4585)
        System.arraycopy(""
                .toByteArray(Charsets.ISO_8859_1), 0, bs, 0, 4585)
        component2 = bs
        getServerDomain = 164
    }
}
