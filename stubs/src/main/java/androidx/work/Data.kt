// Stand-in for androidx.work.Data (WorkManager, not on Maven Central): the input or output
// key-value data of a work request. Only the members this project calls.
package androidx.work

/**
 * Immutable key-value data handed to a worker as input or returned by it as output.
 */
class Data(private val values: Map<String, Any?>) {

    fun getString(key: String): String? = values[key] as? String

    fun getInt(key: String, defaultValue: Int): Int = values[key] as? Int ?: defaultValue

    fun getBoolean(key: String, defaultValue: Boolean): Boolean = values[key] as? Boolean ?: defaultValue

    companion object {
        @JvmField
        val EMPTY = Data(emptyMap())
    }
}

/**
 * Builds [Data] from key-value pairs; a null value is kept as absent.
 */
fun workDataOf(vararg pairs: Pair<String, Any?>): Data = Data(mapOf(*pairs))
