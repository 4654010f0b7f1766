/*
 * Schedules a single AckRxWorker run for one lock group, held back until a network connection is
 * available. It returns the request id so callers can follow or cancel the job through
 * WorkManager.
 */
package com.evraren.mobile.sdk.data.credentials.credential.worker

import android.content.Context

import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf

import java.util.UUID

object AckWorker {

    @JvmStatic
    fun enqueue(
        context: Context,
        lockGroupId: String,
    ): UUID {
        // The key must match the one AckRxWorker reads, or the worker finds no id.
        val inputData = workDataOf(
            "lockGroupId" to lockGroupId
        )

        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        val workRequest = OneTimeWorkRequestBuilder<AckRxWorker>()
            .setInputData(inputData)
            .setConstraints(constraints)
            .build()

        WorkManager.getInstance(context)
            .enqueue(workRequest)

        // The id is set when the request is built, so it is available before the work runs.
        return workRequest.id
    }
}
