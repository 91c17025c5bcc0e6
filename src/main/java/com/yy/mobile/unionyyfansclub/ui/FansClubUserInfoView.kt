/*
 * A compound view that shows a fan club's name, member count, level progress, anchor rank and
 * avatar, and opens web dialogs from two tappable areas. The constructors inflate the layout into
 * this view and wire up the click streams. Callers assign mFansClubBean and mClubInfo, then call
 * refreshUI to fill the widgets. mFragmentManager must be set before a tap, because both click
 * handlers show their dialog through it.
 */
package com.yy.mobile.unionyyfansclub.ui

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.support.v4.app.FragmentManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import com.bumptech.glide.Glide
import com.yy.mobile.ui.utils.clicks
import com.yy.mobile.unionyyfansclub.R
import com.yy.mobile.unionyyfansclub.bean.FansClubBean
import com.yy.mobile.unionyyfansclub.bean.FansClubInfo
import com.yy.mobile.unionyyfansclub.common.FansclubWebComponent
import com.yy.mobile.util.StringUtils

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.rs_fansclub_user_info_ly.view.*

class FansClubUserInfoView : ConstraintLayout {
    var root: View? = null
    // Keeps the subscriptions from the two click streams created in initClickBtn.
    private var compositeDisposable = CompositeDisposable()
    var mFansClubBean: FansClubBean? = null
    var mClubInfo: FansClubInfo? = null
    var mFragmentManager: FragmentManager? = null
    // Runs after either click handler has shown its dialog. It defaults to a no-op, so assigning
    // it is optional.
    var onBtnClicked: () -> Unit = {}
    // Exposed as a plain field for Java callers. It is invoked only from the weekly-rank click,
    // with that rank URL.
    @JvmField
    var clickBack: ((String) -> Unit)? = null

    companion object {
        const val TAG = "FansClubUserInfoView"
    }

    constructor(context: Context?) : super(context) {
        // A null context throws here, before the layout is inflated.
        init(context!!)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init(context!!)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context!!)
    }

    private fun init(context: Context) {
        // Inflating with this as parent attaches the layout immediately, so the synthetic view
        // references are usable in initClickBtn.
        root = LayoutInflater.from(context).inflate(R.layout.rs_fansclub_user_info_ly, this)
        initClickBtn()
    }

    fun setClickBack(call: (String) -> Unit) {
        clickBack = call
    }

    fun initClickBtn() {
        // A tap does nothing when mFansClubBean or its detailUrl is null. Errors from the stream
        // go to an empty consumer and are ignored.
        compositeDisposable.add(mFansClubDescIv.clicks(true, 600).subscribe(Consumer {
            mFansClubBean?.detailUrl?.let {
                FansclubWebComponent.newInstance(it, "真爱团说明", true, false).show(mFragmentManager, "FansclubWebComponent")
                onBtnClicked()
            }
        }, Consumer<Throwable> { }))
        compositeDisposable.add(anchorRankLy.clicks(true, 600).subscribe(Consumer {
            mFansClubBean?.weekRankUrl?.let {
                clickBack?.invoke(it)
                // This dialog also receives detailUrl, falling back to an empty string when none
                // is set.
                FansclubWebComponent.newInstance(it, "真爱团周榜", true, true, true, mFansClubBean?.detailUrl
                                ?: "").show(mFragmentManager, "FansclubWebComponent")
                onBtnClicked()
            }
        }, Consumer<Throwable> { }))
    }

    //刷新界面数据
    fun refreshUI() {
        // mClubInfo is not checked here, so text fields that depend on it can still be set from a
        // null value.
        if (mFansClubBean == null) return
        //团名称和成员数量
        fansclubTeamNameTv.text = mClubInfo?.mClubName
        fansclubTeamNumTv.text = String.format("%d", mClubInfo?.fansCount)
        //当前等级和经验
        currentLvTv.text = String.format("Lv.%d", mFansClubBean?.teamLevel)

        // A team level equal to the next level is treated as maxed out.
        when (mFansClubBean?.teamLevel) {
            mFansClubBean?.teamNextLevel -> {
                fansclubLvProgressBar.progress = 100
                fansclubLvExpTv.text = "已满级"
                nextLvTv.apply {
                    if (visibility != View.GONE) {
                        visibility = View.GONE
                    }
                }
            }

            else -> {
                // For example, teamCurrent 30 and teamNextTarget 120 give a progress of 25. A null
                // value on either side falls back to 1.
                val curExp = (mFansClubBean?.teamCurrent ?: 1) * 1f
                val nextExp = (mFansClubBean?.teamNextTarget ?: 1) * 1f
                val lvProgress = curExp / nextExp * 100
                fansclubLvProgressBar.progress = lvProgress.toInt()
                fansclubLvExpTv.text = String.format("%d/%d", mFansClubBean?.teamCurrent, mFansClubBean?.teamNextTarget)
                nextLvTv.text = String.format("Lv.%d", mFansClubBean?.teamNextLevel)
            }
        }

        //主播排名
        if (StringUtils.safeParseInt(mClubInfo?.clubRank) > 0) {
            anchorRankTv.text = mClubInfo?.clubRank.toString()
        } else {
            anchorRankTv.text = "未上榜"
        }

        //头像
        mClubInfo?.avatar?.let {
            // Uses the application context for the load, shows the default portrait until the
            // image arrives, and crops the avatar to a circle.
            Glide.with(context!!.applicationContext)
                    .load(it)
                    .placeholder(R.drawable.default_portrait)
                    .circleCrop().into(fansclubAvatorIv)
        }
    }
}
