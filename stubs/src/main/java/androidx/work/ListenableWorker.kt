// Stand-in for androidx.work.ListenableWorker and its Result (WorkManager, not on Maven Central).
// Work is started as an RxJava Single instead of a ListenableFuture.
package androidx.work

import android.app.NotificationManager
import android.content.Context

import io.reactivex.rxjava3.core.Single

/**
 * Base of the workers [WorkManager] builds through their (Context, WorkerParameters) constructor.
 */
abstract class ListenableWorker(context: Context, private val workerParameters: WorkerParameters) {

    val applicationContext: Context = context.applicationContext

    val inputData: Data
        get() = workerParameters.inputData

    /**
     * Does the work; an error fails it.
     */
    abstract fun startWork(): Single<Result>

    /**
     * Shows the notification of [foregroundInfo] while the work runs.
     */
    fun setForegroundAsync(foregroundInfo: ForegroundInfo) {
        (applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            .notify(foregroundInfo.notificationId, foregroundInfo.notification)
    }

    /**
     * How the work ended: success with output data, or failure.
     */
    sealed class Result {
        class Success(val outputData: Data) : Result()
        /**
         * Carries no output data in this stub; WorkManager's failure result can carry some.
         */
        class Failure : Result()

        companion object {
            @JvmStatic
            fun success(): Result = Success(Data.EMPTY)

            @JvmStatic
            fun success(outputData: Data): Result = Success(outputData)

            @JvmStatic
            fun failure(): Result = Failure()
        }
    }
}
