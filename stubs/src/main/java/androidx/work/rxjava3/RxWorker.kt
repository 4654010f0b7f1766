// Stand-in for androidx.work.rxjava3.RxWorker (WorkManager's RxJava 3 module, not on Maven Central).
package androidx.work.rxjava3

import android.content.Context

import androidx.work.ListenableWorker
import androidx.work.WorkerParameters

import io.reactivex.rxjava3.core.Single

/**
 * A worker whose work is the Single returned by [createWork]; [androidx.work.WorkManager] subscribes to it off
 * the main thread.
 */
abstract class RxWorker(context: Context, workerParameters: WorkerParameters) :
    ListenableWorker(context, workerParameters) {

    abstract fun createWork(): Single<Result>

    override fun startWork(): Single<Result> = createWork()
}
