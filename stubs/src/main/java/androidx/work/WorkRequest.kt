// Stand-in for androidx.work.WorkRequest, OneTimeWorkRequest and OneTimeWorkRequestBuilder
// (WorkManager, not on Maven Central). Only the members this project calls.
package androidx.work

import java.util.UUID

/**
 * A unit of work for [WorkManager]: the worker class to build, its input and its constraints,
 * under a fresh id.
 */
open class WorkRequest(
    val workerClass: Class<out ListenableWorker>,
    val inputData: Data,
    val constraints: Constraints,
) {
    val id: UUID = UUID.randomUUID()
}

/**
 * A work request that runs once.
 */
class OneTimeWorkRequest(
    workerClass: Class<out ListenableWorker>,
    inputData: Data,
    constraints: Constraints,
) : WorkRequest(workerClass, inputData, constraints) {

    class Builder(private val workerClass: Class<out ListenableWorker>) {
        private var inputData = Data.EMPTY
        private var constraints = Constraints.Builder().build()

        fun setInputData(inputData: Data): Builder = apply { this.inputData = inputData }

        fun setConstraints(constraints: Constraints): Builder = apply { this.constraints = constraints }

        fun build(): OneTimeWorkRequest = OneTimeWorkRequest(workerClass, inputData, constraints)
    }
}

/**
 * A [OneTimeWorkRequest.Builder] for the worker class [W].
 */
inline fun <reified W : ListenableWorker> OneTimeWorkRequestBuilder(): OneTimeWorkRequest.Builder =
    OneTimeWorkRequest.Builder(W::class.java)
