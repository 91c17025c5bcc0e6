// Stand-in for the app's RxBus: events posted to every registered observer of their class.
package com.yy.mobile

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

object RxBus {
    private val mBus = PublishSubject.create<Any>().toSerialized()

    @JvmStatic
    fun getDefault() = this

    fun post(event: Any) = mBus.onNext(event)

    fun <T> register(eventType: Class<T>): Observable<T> = mBus.ofType(eventType)
}
