// Stand-in for com.paulinasadowska.rxworkmanagerobservers (RxJava observers of WorkManager work,
// not on Maven Central), over the androidx.work replacement in stubs/.
package com.paulinasadowska.rxworkmanagerobservers.extensions

import androidx.work.Data
import androidx.work.WorkManager

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single

import java.util.UUID

/**
 * Emits the output data of the work [id] on the main thread when it succeeds, or an error when it
 * fails, also when the work ended before the subscription.
 */
fun WorkManager.getWorkDataByIdSingle(id: UUID): Single<Data> =
    getWorkOutput(id).observeOn(AndroidSchedulers.mainThread())
