package com.evraren.mobile.sdk.e

import java.util.Date

/**
 * The server's time (the Date header of its last response) and the device's elapsed realtime when it
 * arrived, so the server's time now can be told without trusting the device clock.
 */
data class ServerTimeData(val serverDate: Date, val elapsedRealTime: Long)
