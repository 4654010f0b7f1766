/*
 * Value holder pairing a full block list and its version with an increment spanning two versions.
 */
package com.evraren.mobile.sdk.data.b.a.e

data class BlackListData(
	private val lockTask: String,
	val fullBlockList: String,
	val fullBlockListVersion: Int,
	val blockListIncrement: String,
	val blockListIncrementVersionFrom: Int,
	val blockListIncrementVersionTo: Int,
	val blockListZoneId: Int,
	val logPacketRead: String
)
