package com.evraren.mobile.sdk.data

import android.content.Context
import android.provider.Settings
import com.evraren.mobile.sdk.data.database.IloqDatabase
import org.robolectric.RuntimeEnvironment

/**
 * The SDK as the program creates it, new for each test: the provider and the database keep one
 * instance per process, while Robolectric gives each test new files. Tests reach the objects that
 * the provider created through its internal members.
 */
internal fun newSdk(context: Context = RuntimeEnvironment.getApplication()): IloqMobileApiImpl {
    // Clears both singletons; otherwise the next instance would reuse a database opened on an
    // earlier test's files.
    IloqDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    IloqMobileApiProvider::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    // Robolectric has no ANDROID_ID until one is set; IloqMobileApiImpl reads it when it is created.
    if (Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) == null) {
        // Set only when missing, so an id that a test changed survives the next newSdk call.
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "android-id-1")
    }
    return IloqMobileApiProvider.getInstance(context)
}
