/*
 * Exposes the inflated layout's views through kotlinx synthetic properties. Three calls make the
 * retouch, back and description icons visible, setCallback routes close-icon taps, and loadWebUrl
 * sets the title text and starts loading the url in the WebView. Nothing here hides an icon again.
 */
package com.yy.mobile.unionyyfansclub.common

import android.content.Context
import android.support.v4.app.FragmentManager
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout

import kotlinx.android.synthetic.main.rs_live_fansclub_web_ly.view.*

//真爱团弹窗的网页区域: 标题栏和WebView
class FansclubWebRootView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    val mImageBack: ImageView? get() = fansclubWebBackIv

    fun needTitleRetouchIcon() {
        fansclubWebRetouchIv.visibility = VISIBLE
    }

    fun needImageBackIcon() {
        fansclubWebBackIv.visibility = VISIBLE
    }

    fun needFansclubDescIcon() {
        fansclubDescWebBtn.visibility = VISIBLE
    }

    // Taps always pass true, and calling this again replaces the earlier listener.
    fun setCallback(callback: (Boolean) -> Unit) {
        fansclubWebCloseIv.setOnClickListener { callback(true) }
    }

    fun loadWebUrl(url: String, title: String, fragmentManager: FragmentManager?, isFansClubDetailWeb: Boolean) {
        fansclubWebTitleTv.text = title
        fansclubWebView.loadUrl(url)
    }
}
