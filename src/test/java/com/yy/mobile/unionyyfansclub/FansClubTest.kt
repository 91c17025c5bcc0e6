/*
 * Robolectric tests that drive FansClubUserInfoView and FansclubWebComponent through a bare
 * Activity and its platform fragment manager. DialogFragment.show commits asynchronously, so each
 * check idles the main looper before reading activity.fragmentManager.fragments. lastDialog reads
 * the last of those fragments as the newest dialog. The shared fixtures are one bean going from
 * level 3 to 4 with progress 30 of 120, and a view whose onBtnClicked counts into clicks.
 */
package com.yy.mobile.unionyyfansclub

import android.app.Activity
import android.os.Looper
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import com.yy.mobile.RxBus
import com.yy.mobile.unionyyfansclub.bean.FansClubBean
import com.yy.mobile.unionyyfansclub.bean.FansClubInfo
import com.yy.mobile.unionyyfansclub.common.FansclubWebComponent
import com.yy.mobile.unionyyfansclub.common.FansclubWebComponent.Companion.newInstance
import com.yy.mobile.unionyyfansclub.event.FansCLubPageDialogCloseEvent
import com.yy.mobile.unionyyfansclub.event.FansClubOpenDialogEvent
import com.yy.mobile.unionyyfansclub.ui.FansClubUserInfoView
import com.yy.mobile.util.ScreenUtil
import io.reactivex.disposables.Disposable
import io.reactivex.plugins.RxJavaPlugins
import kotlinx.android.synthetic.main.rs_fansclub_user_info_ly.view.*
import kotlinx.android.synthetic.main.rs_live_fansclub_web_ly.view.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class FansClubTest {
    /**
     * JUnit builds a new instance for each test, so the activity, bean, view and clicks counter
     * start fresh every time.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val url = "https://fans.example/page"
    private val bean = FansClubBean().apply {
        detailUrl = "https://fans.example/detail"
        weekRankUrl = "https://fans.example/rank"
        teamLevel = 3
        teamNextLevel = 4
        teamCurrent = 30
        teamNextTarget = 120
    }
    private var clicks = 0
    private val view = FansClubUserInfoView(activity).apply {
        mFragmentManager = activity.fragmentManager
        onBtnClicked = { clicks++ }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Shows the component under a fixed tag and idles so its dialog and view exist on return; it
     * hands back the same component for chaining.
     */
    private fun open(component: FansclubWebComponent) = component.also {
        it.show(activity.fragmentManager, "FansclubWebComponent")
        idle()
    }

    //最后打开的弹窗: 标题 url 返回/Retouch/说明图标是否显示 说明url
    private fun lastDialog(): String {
        idle()
        val dialog = activity.fragmentManager.fragments.last() as FansclubWebComponent
        return with(dialog.view!!) {
            listOf(fansclubWebTitleTv.text, shadowOf(fansclubWebView).lastLoadedUrl, fansclubWebBackIv.isShown,
                fansclubWebRetouchIv.isShown, fansclubDescWebBtn.isShown, dialog.fansclubDescUrl).joinToString(" ")
        }
    }

    @Test
    fun refreshUIShowsTheClub() {
        view.refreshUI()
        // Before mClubInfo and mFansClubBean are set, refreshUI is expected to leave the level
        // text empty rather than throw.
        assertEquals("", view.currentLvTv.text)
        val info = FansClubInfo().apply {
            mClubName = "星光团"
            fansCount = 1280
            clubRank = "3"
            avatar = "file:/nowhere.png"
        }
        view.mClubInfo = info
        view.mFansClubBean = bean
        val shown = {
            with(view) {
                listOf(fansclubTeamNameTv.text, fansclubTeamNumTv.text, currentLvTv.text, nextLvTv.text, nextLvTv.visibility,
                    fansclubLvExpTv.text, fansclubLvProgressBar.progress, anchorRankTv.text).joinToString(" ")
            }
        }
        view.refreshUI()
        // Worked values: progress 25 is 30 * 100 / 120, and nextLvTv stays visible while level 3
        // is below the next level 4.
        assertEquals("星光团 1280 Lv.3 Lv.4 ${View.VISIBLE} 30/120 25 3", shown())
        assertEquals(R.drawable.default_portrait, shadowOf(view.fansclubAvatorIv.drawable).createdFromResId)
        bean.teamLevel = 4
        info.clubRank = "第一"
        view.refreshUI()
        // With teamLevel raised to equal teamNextLevel, the row is expected to show 已满级, progress
        // 100 and nextLvTv GONE; a clubRank that does not parse as a number is expected to show
        // 未上榜.
        assertEquals("星光团 1280 Lv.4 Lv.4 ${View.GONE} 已满级 100 未上榜", shown())
    }

    @Test
    fun descIconOpensTheDescriptionOnceAWindow() {
        view.mFansClubBean = bean
        // Two taps inside one throttle window: only one dialog and one onBtnClicked call are
        // expected.
        view.mFansClubDescIv.performClick()
        view.mFansClubDescIv.performClick()
        // The string ends in a space because the expected description url is empty; of the icons,
        // only back is expected to be visible.
        assertEquals("真爱团说明 ${bean.detailUrl} true false false ", lastDialog())
        assertEquals(listOf(1, 1), listOf(activity.fragmentManager.fragments.size, clicks))
    }

    @Test
    fun rankAreaOpensTheWeekRank() {
        var back: String? = null
        // setClickBack is expected to receive the week-rank url when the rank area is tapped.
        view.setClickBack { back = it }
        view.mFansClubBean = bean
        view.anchorRankLy.performClick()
        assertEquals("真爱团周榜 ${bean.weekRankUrl} true true true ${bean.detailUrl}", lastDialog())
        assertEquals(listOf(bean.weekRankUrl, 1), listOf(back, clicks))
    }

    @Test
    fun dialogOpensAtTheBottomWithTheAskedIcons() {
        val window = open(newInstance(url, "标题", false, true, true)).dialog.window!!.attributes
        // Expects a bottom-gravity window whose height is the screen height minus the status bar,
        // both taken from ScreenUtil.
        assertEquals(listOf(Gravity.BOTTOM, ScreenUtil.heightPixels - ScreenUtil.getStatusBarHeight()),
            listOf(window.gravity, window.height))
        assertEquals("标题 $url false true true ", lastDialog())
    }

    @Test
    fun descIconOpensTheDescriptionOnlyWithItsUrl() {
        open(newInstance(url, "", true, false, true, "https://fans.example/desc")).view!!.fansclubDescWebBtn.performClick()
        // The description url is expected to load with ?s=4 added.
        assertEquals("真爱团说明 https://fans.example/desc?s=4 true false false ", lastDialog())
        // Without a description url, the tap is expected to open nothing and log "fansclubDescUrl
        // is empty"; the count of 3 is the two opened components plus the description dialog from
        // the first.
        open(newInstance(url, "", true, false, true)).view!!.fansclubDescWebBtn.performClick()
        idle()
        assertEquals(3, activity.fragmentManager.fragments.size)
        assertTrue(ShadowLog.getLogsForTag("FansclubWebComponent").any { it.msg == "fansclubDescUrl is empty" })
    }

    @Test
    fun eachCloseDismissesAndReOpensOnlyWhenAsked() {
        // Runs the three close paths twice, once with closeNeedReOpen and once without.
        for (closeNeedReOpen in listOf(true, false)) {
            // A fresh test observer for each pass records only that pass's
            // FansClubOpenDialogEvents, keeping the two counts apart.
            val reOpened = RxBus.getDefault().register(FansClubOpenDialogEvent::class.java).test()
            for (close in listOf(R.id.touch_outside_fansWebArea, R.id.fansclubWebCloseIv, R.id.fansclubWebBackIv)) {
                val component = open(newInstance(url, "", true, false, closeNeedReOpen = closeNeedReOpen))
                component.view!!.findViewById<View>(close)!!.performClick()
                idle()
                assertFalse(component.isAdded)
            }
            // Expects three reopen events, each with reOpen true, when asked, and none otherwise.
            assertEquals(List(if (closeNeedReOpen) 3 else 0) { true }, reOpened.values().map { it.reOpen })
        }
        val component = open(newInstance(url, "", true, false))
        // A back key press on the dialog is also expected to dismiss it.
        component.dialog.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        idle()
        assertFalse(component.isAdded)
    }

    @Test
    fun closeEventDismissesWhileBound() {
        val subscriptions = mutableListOf<Disposable>()
        // Records each Observable subscription made while the component opens, so the end can
        // check that all of them were disposed.
        RxJavaPlugins.setOnObservableSubscribe { _, observer -> observer.also { subscriptions += it as Disposable } }
        val component = open(newInstance(url, "", true, false))
        // Resetting right after opening limits the record to subscriptions made during open.
        RxJavaPlugins.reset()
        // close=false is expected to leave the dialog showing.
        RxBus.getDefault().post(FansCLubPageDialogCloseEvent(false))
        idle()
        assertTrue(component.isAdded)
        RxBus.getDefault().post(FansCLubPageDialogCloseEvent(true))
        idle()
        assertFalse(component.isAdded)
        // isNotEmpty keeps all from passing on an empty list; dismissal is expected to dispose
        // every recorded subscription.
        assertTrue(subscriptions.isNotEmpty() && subscriptions.all { it.isDisposed })
    }
}
