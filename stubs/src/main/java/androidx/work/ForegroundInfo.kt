// Stand-in for androidx.work.ForegroundInfo (WorkManager, not on Maven Central).
package androidx.work

import android.app.Notification

/**
 * The notification a worker shows while it runs in the foreground.
 */
class ForegroundInfo(val notificationId: Int, val notification: Notification)
