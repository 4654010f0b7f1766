package com.evraren.mobile.sdk.data.b.a.e

import com.evraren.mobile.sdk.data.IloqMobileApiResult
import com.evraren.mobile.sdk.data.database.entity.CertificatePinningData
import com.evraren.mobile.sdk.data.database.entity.component1
import com.evraren.mobile.sdk.e.copy

/**
 * Every field is nullable and defaults to null, so an instance can start empty and be filled step
 * by step; readers must check each field for null before use.
 */
data class SessionData(
	var lockInfo: IloqMobileApiResult.LockInfo? = null,
	var mutualDataRequest: copy? = null,
	var mutualDataResponse: MutualDataResponse? = null,
	var lockGroupList: List<CertificatePinningData>? = null,
	var lockGroupId: String? = null,
	var keyPacket: component1? = null,
	var imeiCode: String? = null,
	var openTime: Int? = null,
	var singleLogPacket: String? = null,
	var lockAnswer: Int? = null
)
