/*
 * Mutable holder that starts empty, since every field defaults to null, and is then filled field
 * by field, so readers must null-check each value.
 */
package com.evraren.mobile.sdk.data.b.a.e

import com.evraren.mobile.sdk.data.IloqMobileApiResult
import com.evraren.mobile.sdk.data.database.entity.KeyPacket
import com.evraren.mobile.sdk.data.database.entity.LockGroup

/**
 * Its vars feed equals and hashCode, so changing an instance kept in a hash-based set or map
 * breaks lookups.
 */
data class SessionData(
	var lockInfo: IloqMobileApiResult.LockInfo? = null,
	var mutualDataRequest: MutualDataRequest? = null,
	var mutualDataResponse: MutualDataResponse? = null,
	var lockGroupList: List<LockGroup>? = null,
	var lockGroupId: String? = null,
	var keyPacket: KeyPacket? = null,
	var imeiCode: String? = null,
	var openTime: Int? = null,
	var singleLogPacket: String? = null,
	var lockAnswer: Int? = null
)
