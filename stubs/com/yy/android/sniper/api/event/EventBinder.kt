// Stand-in for sniper's EventBinder: what its generated binders implement.
package com.yy.android.sniper.api.event

interface EventBinder {
    fun bindEvent(target: Any)

    fun unBindEvent()
}
