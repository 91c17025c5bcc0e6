// Stand-in for the app's clicks(): a view's taps, only the first in each window when throttled.
package com.yy.mobile.ui.utils

import android.view.View
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

fun View.clicks(throttle: Boolean, windowMillis: Long): Observable<Unit> {
    val taps = Observable.create<Unit> { emitter ->
        setOnClickListener { emitter.onNext(Unit) }
        emitter.setCancellable { setOnClickListener(null) }
    }
    return if (throttle) taps.throttleFirst(windowMillis, TimeUnit.MILLISECONDS) else taps
}
