/*
 * Runs credential sync as a WorkManager job with two paths, chosen by whether a lock group id was
 * given. Without one, it fetches all lock groups, moves to the foreground only if there are any,
 * then syncs credentials for every lock group. With one, it fetches that group, requires it to be
 * authorized, moves to the foreground and syncs only that group. On either path, any error in the
 * chain becomes Result.failure(), including the "No lock groups." and "Unauthorized." checks.
 */
package com.evraren.mobile.sdk.data.credentials.credential.worker

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import androidx.work.rxjava3.RxWorker

import com.evraren.mobile.sdk.data.IloqMobileApiProvider
import com.evraren.mobile.sdk.data.IloqMobileApiResult.LockGroupEntity
import com.evraren.mobile.sdk.data.IloqMobileApiResult.SyncKeyResult

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource

internal class CredentialSyncRxWorker(
    context: Context,
    workerParameters: WorkerParameters,
) : RxWorker(context, workerParameters) {

    override fun createWork(): Single<Result> {
        val lockGroupId = inputData.getString("lockGroupId")
        val notificationDrawableResourceId = inputData.getInt("notificationDrawableResourceId", -1)
        val notificationTitle = inputData.getString("notificationTitle")

        // A null id means the enqueuer passed no lock group, so this branch syncs every group.
        return when (lockGroupId) {
            null -> IloqMobileApiProvider.getInstance(applicationContext)
                .getLockGroups()
                .flatMap {
                    // The list is wrapped again so the foreground check can run as an operator on
                    // it; an empty list ends the chain here with an error.
                    Single.just(it)
                        .setForegroundIfLockGroups(
                            notificationDrawableResourceId,
                            notificationTitle
                        )
                }
                .flatMap { it.syncAllCredentials() }
                .map { it.toSuccessResult() }
                .onErrorReturn { it.toFailureResult() }

            else -> IloqMobileApiProvider.getInstance(applicationContext)
                .getLockGroup(lockGroupId)
                .flatMap { it.authorizedSingle() }
                .flatMap { Single.just(it).checkAuthorized( notificationDrawableResourceId, notificationTitle) }
                .flatMap { syncCredentials(lockGroupId, it) }
                .map { it.toSuccessResult() }
                .onErrorReturn { it.toFailureResult() }
        }
    }

    private fun LockGroupEntity.authorizedSingle(): SingleSource<Boolean> {
        return Single.just(isAuthorized)
    }
    private fun Single<Boolean>.checkAuthorized(
        notificationDrawableResourceId: Int,
        notificationTitle: String?,
    ): Single<Boolean> {
        return flatMap {
            if (it) {
                // The future from setForegroundAsync is not awaited, so the sync continues while
                // the notification is being posted. A missing title makes the !! throw inside
                // flatMap, and onErrorReturn turns that into a failure result.
                setForegroundAsync(
                    createForegroundInfo(
                        notificationIcon = notificationDrawableResourceId,
                        title = notificationTitle!!,
                    )
                )
                Single.just(it)
            } else {
                Single.error { Exception("Unauthorized.") }
            }
        }
    }

    private fun SyncKeyResult.toSuccessResult(): Result = Result.success()
    private fun Throwable.toFailureResult(): Result = Result.failure()

    private fun Single<List<LockGroupEntity>>.setForegroundIfLockGroups(
        notificationDrawableResourceId: Int,
        notificationTitle: String?,
    ): Single<List<LockGroupEntity>> {
        return flatMap {
            if (it.isNotEmpty()) {
                // Same foreground step as in checkAuthorized, with the same behavior on a missing
                // title.
                setForegroundAsync(
                    createForegroundInfo(
                        notificationIcon = notificationDrawableResourceId,
                        title = notificationTitle!!,
                    )
                )
                Single.just(it)
            } else {
                Single.error { Exception("No lock groups.") }
            }
        }
    }

    /**
     * The receiver list is not used; this only orders the all-groups sync after the foreground
     * check. It gathers every item emitted by syncCredentialsForAllLockGroups into one list, so
     * success is reported only after the last group is synced.
     */
    private fun List<*>.syncAllCredentials(): SingleSource<out List<*>> {
        return IloqMobileApiProvider.getInstance(applicationContext)
            .syncCredentialsForAllLockGroups()
            .toList()
    }

    private fun List<*>.toSuccessResult(): Result = Result.success()

    private fun syncCredentials(lockGroupId: String, isAuthorized: Boolean): SingleSource<SyncKeyResult> {
        return IloqMobileApiProvider.getInstance(applicationContext).syncCredentials(lockGroupId)
    }

    /**
     * Builds the notification that keeps the worker in the foreground. On API 26 and later, a
     * low-importance channel with id "1" is created first, because notifications there need a
     * channel; creating it again on later runs changes nothing. The notification shows an
     * indeterminate progress bar from setProgress(0, 0, true) and alerts only once.
     */
    private fun createForegroundInfo(notificationIcon: Int, title: String): ForegroundInfo {
        val channelId = "1"

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(channelId, "Keyhold NFC", NotificationManager.IMPORTANCE_LOW)
            applicationContext.getSystemService(Context.NOTIFICATION_SERVICE)
                .let { it as NotificationManager }
                .createNotificationChannel(channel)
        }

        val notification = NotificationCompat.Builder(applicationContext, channelId)
            .setContentTitle(title)
            .setContentText("")
            .setSmallIcon(notificationIcon)
            .setProgress(0, 0, true)
            .setOngoing(true) //Makes notification not swipe-off-able
            .setAutoCancel(false)
            .setOnlyAlertOnce(true)
            .build()
        // The notification id is fixed at 1, so both paths post to the same notification slot.
        return ForegroundInfo(1, notification)
    }
}
