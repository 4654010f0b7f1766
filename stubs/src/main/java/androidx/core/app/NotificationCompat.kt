// Stand-in for androidx.core.app.NotificationCompat (androidx.core, not on Maven Central): its
// Builder over the platform's Notification.Builder, with only the setters this project calls.
package androidx.core.app

import android.app.Notification
import android.content.Context

class NotificationCompat {

    /**
     * Builds a notification for the channel [channelId].
     */
    class Builder(context: Context, channelId: String) {
        /**
         * Notification.Builder with a channel needs API 26; the library's builder supports older
         * versions.
         */
        private val builder = Notification.Builder(context, channelId)

        fun setContentTitle(title: CharSequence?): Builder = apply { builder.setContentTitle(title) }

        fun setContentText(text: CharSequence?): Builder = apply { builder.setContentText(text) }

        fun setSmallIcon(icon: Int): Builder = apply { builder.setSmallIcon(icon) }

        fun setProgress(max: Int, progress: Int, indeterminate: Boolean): Builder =
            apply { builder.setProgress(max, progress, indeterminate) }

        fun setOngoing(ongoing: Boolean): Builder = apply { builder.setOngoing(ongoing) }

        fun setAutoCancel(autoCancel: Boolean): Builder = apply { builder.setAutoCancel(autoCancel) }

        fun setOnlyAlertOnce(onlyAlertOnce: Boolean): Builder = apply { builder.setOnlyAlertOnce(onlyAlertOnce) }

        fun build(): Notification = builder.build()
    }
}
