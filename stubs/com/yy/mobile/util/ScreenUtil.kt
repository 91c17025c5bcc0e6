// Stand-in for the app's ScreenUtil: the system's display metrics and status bar height.
package com.yy.mobile.util

import android.content.res.Resources

object ScreenUtil {
    val heightPixels: Int get() = Resources.getSystem().displayMetrics.heightPixels

    @JvmStatic
    fun getInstance() = this

    @JvmStatic
    fun getStatusBarHeight() = Resources.getSystem().run {
        getDimensionPixelSize(getIdentifier("status_bar_height", "dimen", "android"))
    }
}
