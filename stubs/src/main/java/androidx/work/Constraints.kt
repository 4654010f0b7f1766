// Stand-in for androidx.work.Constraints (WorkManager, not on Maven Central). The replacement
// WorkManager keeps the constraints with the request but runs the work at once.
package androidx.work

/**
 * Conditions a work request is declared to need.
 */
class Constraints(val requiredNetworkType: NetworkType) {

    class Builder {
        private var requiredNetworkType = NetworkType.NOT_REQUIRED

        fun setRequiredNetworkType(networkType: NetworkType): Builder = apply { requiredNetworkType = networkType }

        fun build(): Constraints = Constraints(requiredNetworkType)
    }
}
