// Stand-in for androidx.work.WorkManager (not on Maven Central): runs each enqueued request at
// once in this process and keeps how it ended. Only the members this project calls.
package androidx.work

import android.content.Context

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.SingleSubject

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * Runs work requests: the worker is built through its (Context, WorkerParameters) constructor and
 * its work subscribed on an io thread. Each id ends SUCCEEDED with the worker's output data or
 * FAILED (a failure result, an error, or a throw while building or starting the worker).
 */
class WorkManager private constructor(private val context: Context) {

    fun enqueue(request: WorkRequest) {
        val outcome = SingleSubject.create<Data>()
        outcomes[request.id] = outcome
        Single.defer {
            request.workerClass
                .getConstructor(Context::class.java, WorkerParameters::class.java)
                .newInstance(context, WorkerParameters(request.id, request.inputData))
                .startWork()
        }
            .subscribeOn(Schedulers.io())
            .subscribe(
                {
                    when (it) {
                        is ListenableWorker.Result.Success -> outcome.onSuccess(it.outputData)
                        is ListenableWorker.Result.Failure -> outcome.onError(IllegalStateException("Work ${request.id} failed"))
                    }
                },
                { outcome.onError(it) }
            )
    }

    /**
     * The output data of the work [id] once it succeeded, or its error once it failed; also
     * when the work ended before the subscription.
     */
    internal fun getWorkOutput(id: UUID): Single<Data> = Single.defer { outcomes.getValue(id) }

    companion object {
        private val outcomes = ConcurrentHashMap<UUID, SingleSubject<Data>>()

        /**
         * A new instance on every call here, unlike WorkManager's single one; outcomes are shared
         * through the companion.
         */
        @JvmStatic
        fun getInstance(context: Context): WorkManager = WorkManager(context.applicationContext)
    }
}
