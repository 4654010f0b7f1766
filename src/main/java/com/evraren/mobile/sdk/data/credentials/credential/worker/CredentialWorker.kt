/*
 * Schedules a single CredentialSyncRxWorker run that waits for a network connection, and returns
 * the WorkManager request id so callers can follow or cancel the job.
 */
package com.evraren.mobile.sdk.data.credentials.credential.worker

import android.content.Context

import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf

import java.util.UUID

object CredentialWorker {

    @JvmStatic
    fun enqueue(
        context: Context,
        lockGroupId: String?,
        notificationDrawableResourceId: Int,
        notificationTitle: String,
    ): UUID {
        // A null lockGroupId is read back as null by the worker, which then syncs all lock groups
        // instead of one. These keys must match the ones the worker reads.
        val inputData = workDataOf(
            "lockGroupId" to lockGroupId,
            "notificationDrawableResourceId" to notificationDrawableResourceId,
            "notificationTitle" to notificationTitle
        )

        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        val workRequest = OneTimeWorkRequestBuilder<CredentialSyncRxWorker>()
            .setInputData(inputData)
            .setConstraints(constraints)
            .build()

        WorkManager.getInstance(context)
            .enqueue(workRequest)

        return workRequest.id
    }
}
