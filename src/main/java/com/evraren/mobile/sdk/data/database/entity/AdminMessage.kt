/*
 * Room entity for one admin message row. The secondary constructor copies an API
 * AdminMessageEntity, mapping its dateTime to timeStamp.
 */
package com.evraren.mobile.sdk.data.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.evraren.mobile.sdk.data.IloqMobileApiResult

@Entity
data class AdminMessage(
    val timeStamp: String?,
    val message: String?,
    val lockGroupId: String?
) {

    /**
     * Room fills this in on insert while it is null. It is declared in the body, so data class
     * equals, hashCode and copy ignore it.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Int? = null

    constructor(adminMessageEntity: IloqMobileApiResult.AdminMessageEntity) : this(
        timeStamp = adminMessageEntity.dateTime,
        message = adminMessageEntity.message,
        lockGroupId = adminMessageEntity.lockGroupId
    )
}
