// Stand-in for the app's DeepColorUtils: mode 0 is day, any other mode lays a dark overlay on the view.
package com.yy.mobile.util

import android.graphics.drawable.ColorDrawable
import android.view.View

object DeepColorUtils {
    @JvmStatic
    fun setNightMode(view: View?, mode: Int) {
        view?.foreground = if (mode == 0) null else ColorDrawable(0x99000000.toInt())
    }
}
