// Stand-in for the app's BasePopupComponent: a DialogFragment bound to its events from onCreate to onDestroy.
package com.yy.mobile.ui.basicchanneltemplate.component

import android.os.Bundle
import android.support.v4.app.DialogFragment

open class BasePopupComponent : DialogFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onEventBind()
    }

    override fun onDestroy() {
        super.onDestroy()
        onEventUnBind()
    }

    open fun onEventBind() {}

    open fun onEventUnBind() {}
}
