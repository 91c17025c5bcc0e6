// Stand-in for the app's StringUtils.
package com.yy.mobile.util

object StringUtils {
    @JvmStatic
    fun safeParseInt(value: String?) = value?.toIntOrNull() ?: 0
}
