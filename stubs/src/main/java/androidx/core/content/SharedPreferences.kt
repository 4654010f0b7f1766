// Stand-in for androidx.core.content's SharedPreferences.edit { } (androidx.core, not on Maven
// Central).
package androidx.core.content

import android.content.SharedPreferences

/**
 * Runs [action] on an editor of these preferences and applies the changes.
 */
fun SharedPreferences.edit(action: SharedPreferences.Editor.() -> Unit) {
    val editor = edit()
    editor.action()
    // This stub always applies; the library's version can commit instead.
    editor.apply()
}
