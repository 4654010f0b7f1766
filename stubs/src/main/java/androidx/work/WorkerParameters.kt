// Stand-in for androidx.work.WorkerParameters (WorkManager, not on Maven Central).
package androidx.work

import java.util.UUID

/**
 * What [WorkManager] hands to a worker it builds: the work's id and input.
 */
class WorkerParameters(val id: UUID, val inputData: Data)
