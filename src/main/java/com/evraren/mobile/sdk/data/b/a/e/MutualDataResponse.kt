/*
 * Immutable holder of lock group, software version, block list version and flag values.
 */
package com.evraren.mobile.sdk.data.b.a.e

data class MutualDataResponse(
	val lockGroupId: String,
	val mcuManuInfo: String,
	val openingHex: String,
	private val lockDaylightVersion: Int,
	val lockSwVersion: Long,
	val blockListVersion: Int,
	val phoneKeyZone: Int,
	val onlineCheckNeeded: Int,
	val lockingSystemIdOk: Boolean
)
