// Stand-in for sniper's @BusEvent: marks a method that an EventBinder subscribes to its event.
package com.yy.android.sniper.annotation.inject

@Target(AnnotationTarget.FUNCTION)
annotation class BusEvent
