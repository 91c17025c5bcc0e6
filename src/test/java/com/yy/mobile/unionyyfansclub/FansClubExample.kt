/*
 * Runs under Robolectric as a demonstration rather than a check. It fills a FansClubUserInfoView
 * from values that system properties can override and prints the resulting texts and progress
 * percentage. It then taps the rank area and prints the title and last loaded url of the dialog
 * that opens. It asserts nothing, so only an exception makes it fail.
 */
package com.yy.mobile.unionyyfansclub

import android.app.Activity
import android.os.Looper
import com.yy.mobile.unionyyfansclub.bean.FansClubBean
import com.yy.mobile.unionyyfansclub.bean.FansClubInfo
import com.yy.mobile.unionyyfansclub.ui.FansClubUserInfoView
import kotlinx.android.synthetic.main.rs_fansclub_user_info_ly.view.*
import kotlinx.android.synthetic.main.rs_live_fansclub_web_ly.view.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

//README的例子: 像宿主App一样显示真爱团, 再点击排名打开周榜
@RunWith(RobolectricTestRunner::class)
class FansClubExample {
    /**
     * Returns the system property as a string, falling back to the default's text, so -Dlevel=5
     * replaces 3; numeric fields then go through toInt, which throws on anything non-numeric.
     */
    private fun property(name: String, default: Any) = System.getProperty(name, "$default")

    @Test
    fun run() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = FansClubUserInfoView(activity)
        activity.setContentView(view)
        view.mClubInfo = FansClubInfo().apply {
            mClubName = property("team", "星光团")
            fansCount = property("members", 1280).toInt()
            clubRank = property("rank", 3)
        }
        view.mFansClubBean = FansClubBean().apply {
            teamLevel = property("level", 3).toInt()
            teamNextLevel = property("nextLevel", 4).toInt()
            teamCurrent = property("current", 30).toInt()
            teamNextTarget = property("target", 120).toInt()
            detailUrl = property("detailUrl", "https://fans.example/detail")
            weekRankUrl = property("rankUrl", "https://fans.example/rank")
        }
        // The dialog from the rank tap is later looked up among this same manager's fragments.
        view.mFragmentManager = activity.fragmentManager
        view.refreshUI()
        with(view) {
            println(listOf(fansclubTeamNameTv, fansclubTeamNumTv, currentLvTv, fansclubLvExpTv, nextLvTv, anchorRankTv)
                .joinToString(" ") { it.text } + " ${fansclubLvProgressBar.progress}%")
            anchorRankLy.performClick()
        }
        // Runs the queued main-looper work so the dialog's show transaction and view creation
        // finish before its view is read.
        shadowOf(Looper.getMainLooper()).idle()
        // Takes the most recently added fragment as that dialog; the !! throws if its view was
        // never created.
        val dialog = activity.fragmentManager.fragments.last().view!!
        println("弹窗: ${dialog.fansclubWebTitleTv.text} ${shadowOf(dialog.fansclubWebView).lastLoadedUrl}")
    }
}
