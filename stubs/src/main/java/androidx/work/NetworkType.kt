// Stand-in for androidx.work.NetworkType (WorkManager, not on Maven Central).
package androidx.work

/**
 * The network a work request asks for.
 */
enum class NetworkType {
    NOT_REQUIRED,
    CONNECTED,
}
