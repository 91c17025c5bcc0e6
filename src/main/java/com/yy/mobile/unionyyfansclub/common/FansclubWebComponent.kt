/*
 * Shows a bottom-anchored dialog fragment, nearly screen height, that hosts a web view and sets it
 * up from its arguments. newInstance packs the URL, title and flags into a Bundle, and onCreate
 * reads them back. The window is sized in onCreateDialog and onStart, then onViewCreated wires the
 * icons, back key and outside tap and loads the URL. Each close path dismisses with state loss
 * allowed; some also post a bus event to reopen a prior dialog when closeNeedReOpen is set. A bus
 * close event can dismiss it too, through a lazily made event binder.
 */
package com.yy.mobile.unionyyfansclub.common

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView

import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.RxBus
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent
import com.yy.mobile.unionyyfansclub.R
import com.yy.mobile.unionyyfansclub.event.FansCLubPageDialogCloseEvent
import com.yy.mobile.unionyyfansclub.event.FansClubOpenDialogEvent
import com.yy.mobile.util.DeepColorUtils
import com.yy.mobile.util.ScreenUtil
import com.yy.mobile.util.log.MLog
import kotlinx.android.synthetic.main.rs_live_fansclub_web_ly.*

open class FansclubWebComponent : BasePopupComponent() {

    private var height: Int
    private var mRootView: View? = null
    private var title = ""
    private var needTitleRetouchIcon = false //是否需要RetouchIcon
    private var needBackBtn = true  //是否需要backbtn
    private var needFansclubDescIcon = false  //是否需要fansclubDescIcon
    @JvmField
    var url = ""
    @JvmField
    var fansclubDescUrl = ""
    @JvmField
    var preDialogUrl = ""
    init {
        // Dialog height is the screen height minus the status bar, e.g. 1920 − 60 = 1860 pixels.
        height = ScreenUtil.getInstance().heightPixels - ScreenUtil.getStatusBarHeight()
    }

    private var closeNeedReOpen = false

    companion object {

        @JvmStatic
        fun newInstance(url: String,
                        titleString: String,
                        needBackButton: Boolean, needTitelRetouchIcon: Boolean,
                        needDescIcon: Boolean = false,
                        fansclubDescUrl:String="", preDialogUrl:String = "",
                        closeNeedReOpen: Boolean = false): FansclubWebComponent {
            val webComponent = FansclubWebComponent()
            val args = Bundle()
            args.putString("UrlKey", url)
            args.putString("TitleKey", titleString)
            args.putBoolean("NeedTitelRetouchIconKey", needTitelRetouchIcon)
            args.putBoolean("NeedBackButtonKey", needBackButton)
            args.putBoolean("NeedFansclubDescKey", needDescIcon)
            args.putBoolean("CloseNeedReOpen", closeNeedReOpen)
            // These keys must match the ones read in onCreate; fansclubDescUrl and preDialogUrl
            // are set straight on the instance, not in the Bundle.
            webComponent.arguments = args
            webComponent.fansclubDescUrl = fansclubDescUrl
            webComponent.preDialogUrl = preDialogUrl
            return webComponent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, 0)
        // With no arguments, the field defaults stay: empty URL and title, back button shown,
        // other icons hidden, no reopen.
        arguments?.let {
            url = it.getString("UrlKey") ?: ""
            title = it.getString("TitleKey") ?: ""
            needTitleRetouchIcon = it.getBoolean("NeedTitelRetouchIconKey", false)
            needBackBtn = it.getBoolean("NeedBackButtonKey", true)
            needFansclubDescIcon = it.getBoolean("NeedFansclubDescKey", false)
            closeNeedReOpen = it.getBoolean("CloseNeedReOpen", false)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCanceledOnTouchOutside(true)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.apply {
            setBackgroundDrawableResource(R.color.transparent)
            setGravity(Gravity.BOTTOM)
            setWindowAnimations(R.style.DialogAnimation)
            // Full width at the computed height, anchored to the bottom with no dim behind it.
            setLayout(MATCH_PARENT, height)
            clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        return dialog
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            // Sets the same size again each time the fragment starts.
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mRootView = inflater.inflate(R.layout.rs_live_fansclub_web_ly, container)
        DeepColorUtils.setNightMode(mRootView,0)
        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (needTitleRetouchIcon){
            fansclub_web_root_view.needTitleRetouchIcon()
        }
        if (needBackBtn){
            fansclub_web_root_view.needImageBackIcon()
        }
        if (needFansclubDescIcon){
            fansclub_web_root_view.needFansclubDescIcon()
        }
        // Dismisses only when the view reports true; false is ignored.
        fansclub_web_root_view.setCallback{
            if(it){
                dismissAllowingStateLoss()
                tryReOpenPreFans()
            }
        }
        touch_outside_fansWebArea.setOnClickListener {
            dismissAllowingStateLoss()
            tryReOpenPreFans()
        }
        //增加一个返回键响应
        dialog.setOnKeyListener { dialog, keyCode, event ->
            if (event != null && event.keyCode == KeyEvent.KEYCODE_BACK) {
                // Checks only the key code, not the action, so goback can run on both key down and
                // key up; returning false leaves the event unconsumed. Unlike the back icon, this
                // path does not try to reopen.
                goback()
            }
            false
        }

        // The back icon both dismisses (via goback) and posts the reopen event when
        // closeNeedReOpen is set.
        fansclub_web_root_view.mImageBack?.setOnClickListener {
            goback()
            tryReOpenPreFans()
        }
        fansclub_web_root_view.findViewById<ImageView>(R.id.fansclubDescWebBtn)?.setOnClickListener {
            if (fansclubDescUrl.length > 0) {
                // Opens a description dialog at the description URL plus "?s=4", with a back
                // button and no extra icons. It passes this dialog's URL as its preDialogUrl and
                // leaves closeNeedReOpen at false.
                FansclubWebComponent.newInstance(fansclubDescUrl + "?s=4", "真爱团说明", true,false,false, "",url)
                        .show(fragmentManager, "FansclubWebComponent")
            } else {
                MLog.info("FansclubWebComponent", "fansclubDescUrl is empty")
            }
        }
        fansclub_web_root_view.loadWebUrl(url, title, getChildFragmentManager(), false)
    }

    fun tryReOpenPreFans(){
        // Does nothing unless the reopen flag came in through the arguments.
        if(!closeNeedReOpen) return

        RxBus.getDefault().post(FansClubOpenDialogEvent(true, mutableMapOf()))
    }

    // Open so subclasses can change what back does; the default just dismisses.
    open fun goback(){
        dismissAllowingStateLoss()
    }

    @BusEvent
    fun onCloseFansClubPage(event: FansCLubPageDialogCloseEvent) {
        // Only events with close set to true dismiss the dialog.
        if(event.close) {
            dismissAllowingStateLoss()
        }
    }

    private var mFansclubWebComponentSniperEventBinder: EventBinder? = null
    override fun onEventBind() {
        super.onEventBind()
        // The generated binder is created once and reused across later binds.
        if (mFansclubWebComponentSniperEventBinder == null) {
            mFansclubWebComponentSniperEventBinder = `FansclubWebComponent$$EventBinder`()
        }
        mFansclubWebComponentSniperEventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        // Releases the bus subscription made in onEventBind.
        mFansclubWebComponentSniperEventBinder?.unBindEvent()
    }
}
