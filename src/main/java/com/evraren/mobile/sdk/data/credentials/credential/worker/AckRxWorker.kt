/*
 * Runs as a WorkManager job that reads a lock group id from its input, calls the API provider's
 * syncLogs for that group, and reports the returned Boolean under "ackResult" in a successful
 * result.
 */
package com.evraren.mobile.sdk.data.credentials.credential.worker

import android.content.Context

import androidx.work.WorkerParameters
import androidx.work.rxjava3.RxWorker
import androidx.work.workDataOf

import com.evraren.mobile.sdk.data.IloqMobileApiProvider

import io.reactivex.rxjava3.core.Single

internal class AckRxWorker(
    context: Context,
    workerParameters: WorkerParameters,
) : RxWorker(context, workerParameters) {

    override fun createWork(): Single<Result> {
        val lockGroupId = inputData.getString("lockGroupId")
        // The id is required: if the input has no "lockGroupId", the !! throws here, before any
        // request is made.
        return IloqMobileApiProvider.getInstance(applicationContext).syncLogs(lockGroupId!!)
            .map { it.toAckResult() }
    }

    private fun Boolean.toAckResult(): Result {
        return workDataOf(
            "ackResult" to this
        ).let {
            Result.success(it)
        }
    }
}
