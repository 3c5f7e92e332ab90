/*
 * Builds the home screen's three dialogs: an activity promotion, a VIP purchase offer and an exit
 * confirmation with a feed ad. Each show method first reads stored beans and login state from
 * FeatureSwitch and UserManager and returns early when the dialog does not apply. It then reports
 * an analytics event and passes DialogBuilder a ViewConvertListener. Its convertView gets the
 * holder and the dialog instance, so click handlers can dismiss the same dialog they sit on. The
 * beans read at the start are captured by these closures, so the text and product ids come from
 * that single read.
 */
package happy.main.dialog

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.valmevik.box.corelibrary.nicedialog.BaseNiceDialog
import com.valmevik.box.corelibrary.nicedialog.ViewConvertListener
import com.valmevik.box.corelibrary.nicedialog.ViewHolder
import com.valmevik.box.corelibrary.utils.parseOrDefault
import com.valmevik.box.corelibrary.utils.requestExitFeedAD
import com.blankj.utilcode.util.SpanUtils
import com.valmevik.home.R
import app.core.lib.common.stats.EventParams
import app.module.box.corelibrary.share.Analytics as EventReporter
import com.valmevik.box.corelibrary.router.page.WebPageOpener
import com.valmevik.box.corelibrary.image.ImageLoader
import com.valmevik.box.corelibrary.image.request.RequestBuilder
import app.core.data.local.prefs.UserPrefs as UserManager
import app.core.data.local.prefs.VipStore as FeatureSwitch
import com.valmevik.box.corelibrary.nicedialog.DialogBuilder
import com.base.common.util.AppHolder
import com.base.common.util.ClickUtil
import com.base.common.util.DensityUtil
import com.base.common.util.ScreenUtil

/**
 * @description 首页弹窗管理
 */
object HomeDialogManager {

    /**
     * 展示活动弹窗
     */
    fun showActivityDialog(fragmentManager: FragmentManager) {
        // Read once, before the checks, so the null check and the closure below use the same
        // snapshot.
        val activityBean = FeatureSwitch.activityBean()
        //未登录或者开关未开启或者数据为空，直接返回
        if (!UserManager.isLogin() || FeatureSwitch.isActivityClosed() || activityBean == null || activityBean.show != 1
        ) {
            // An early return sends no turncard_alert event. Any show value other than 1,
            // including 0, counts as switched off.
            return
        }
        //展示弹窗
        EventReporter.report("turncard_alert", EventParams.commonParams())
        DialogBuilder.create()
            .layoutId(R.layout.main_dialog_activity)
            .convertListener(object : ViewConvertListener() {
                override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog) {
                    val ivBg = holder.getView<ImageView>(R.id.iv_bg)
                    // Loads activityBean.img into the full background image through the
                    // application context, not the hosting activity.
                    ImageLoader.get().load(
                        AppHolder.getApp(), RequestBuilder.builder().view(ivBg).url(activityBean.img).build()
                    )
                    // The whole background is the join target. It opens the activity URL, reports
                    // turncard_join, then dismisses, and the page is opened before the dialog goes
                    // away.
                    ivBg.setOnClickListener {
                        WebPageOpener.open(activityBean.url, fragmentManager, "网页")
                        EventReporter.report("turncard_join", EventParams.commonParams())
                        dialog.dismissAllowingStateLoss()
                    }
                    // The close icon only dismisses and reports no event.
                    holder.getView<ImageView>(R.id.iv_close)
                        .setOnClickListener(ActivityCloseListener(dialog))
                }
            })
            .margin(40)
            .show(fragmentManager)
    }

    /**
     * 会员推荐购买弹窗
     */
    fun showBuyVipPop(fragmentManager: FragmentManager, from: String) {
        // vipInfo is a local val, so after the null check below Kotlin smart-casts it, including
        // inside the click lambdas.
        val vipInfo = FeatureSwitch.vipInfo()
        //开关关闭或者未登录或者是会员，直接返回
        if (vipInfo == null || !UserManager.isLogin() || vipInfo.show != 1 || UserManager.isVip()) {
            // Already-VIP users are skipped even when the offer switch is on.
            return
        }
        //弹出的上报
        EventReporter.report("homepage_vip_alert", EventParams.commonParams())
        DialogBuilder.create()
            .layoutId(R.layout.main_dialog_vip_pop)
            .convertListener(object : ViewConvertListener() {
                override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog) {
                    // Despite its prefix, this is an ImageView that gets a drawable per branch.
                    val tvTitle = holder.getView<ImageView>(R.id.iv_title)
                    val tvDesc = holder.getView<TextView>(R.id.tv_desc)
                    val tvOne = holder.getView<TextView>(R.id.tv_one)
                    val tvTwo = holder.getView<TextView>(R.id.tv_two)
                    val ivClose = holder.getView<ImageView>(R.id.iv_close)
                    val ivFirstDiscount = holder.getView<ImageView>(R.id.iv_first_charge_discount)
                    //使用不同的版本展示
                    if (vipInfo.goods.first_recharge == 1) {
                        //首充折扣
                        tvTitle.setImageResource(R.mipmap.ic_main_vip_all_free)
                        // The first-charge branch shows the monthly row first at first_price and
                        // the yearly row second. Prices go through parseOrDefault with 0.0 as the
                        // default argument, and toInt() truncates: a parsed 9.9 shows as ￥9. A
                        // yearly 198.0 shows ￥198 and, divided by 12, a monthly figure of 16.5.
                        ivFirstDiscount.visibility = View.VISIBLE
                        //描述
                        tvDesc.text = SpanUtils().append("首充打5折！只需").setFontSize(14, true)
                            .setForegroundColor(AppHolder.getApp().resources.getColor(R.color.core_color_929299))
                            .append("${parseOrDefault(vipInfo.goods.first_price, 0.0).toInt()}元解锁全场贴图")
                            .setFontSize(16, true)
                            .setForegroundColor(AppHolder.getApp().resources.getColor(R.color.color_ff8080))
                            .create()
                        //包月
                        tvOne.text = SpanUtils()
                            .append(String.format("月度会员 ￥%d", parseOrDefault(vipInfo.goods.first_price, 0.0).toInt()))
                            .setFontSize(16, true).setBold().create()
                        //包年
                        tvTwo.text = SpanUtils()
                            .append(String.format("年度会员 ￥%d", parseOrDefault(vipInfo.year_goods.price, 0.0).toInt()))
                            .setFontSize(16, true)
                            .setForegroundColor(AppHolder.getApp().resources.getColor(R.color.core_color_69696F))
                            .append(String.format(" (每月只需￥%.1f)", parseOrDefault(vipInfo.year_goods.price, 0.0) / 12))
                            .setFontSize(12, true)
                            .create()
                    } else {
                        //续订会员
                        ivFirstDiscount.visibility = View.INVISIBLE
                        // The renewal branch swaps the row order, putting yearly first and monthly
                        // second. The monthly price is printed raw with %s, but its per-day figure
                        // uses the parsed value over 30, so 30.0 gives 1.0.
                        tvTitle.setImageResource(R.mipmap.ic_main_vip_expire)
                        //描述
                        tvDesc.text = SpanUtils().append("续订会员").setFontSize(14, true)
                            .setForegroundColor(AppHolder.getApp().resources.getColor(R.color.core_color_929299))
                            .append("收获惊喜快人一步").setFontSize(16, true)
                            .setForegroundColor(AppHolder.getApp().resources.getColor(R.color.color_ff8080)).create()
                        //包年
                        tvOne.text = SpanUtils()
                            .append(String.format("年度会员 ￥%d", parseOrDefault(vipInfo.year_goods.price, 0.0).toInt()))
                            .setFontSize(16, true)
                            .setForegroundColor(AppHolder.getApp().resources.getColor(R.color.core_color_white))
                            .append(String.format(" (每月只需￥%.1f)", parseOrDefault(vipInfo.year_goods.price, 0.0) / 12))
                            .create()
                        //包月
                        tvTwo.text = SpanUtils()
                            .append(String.format("月度会员 ￥%s", vipInfo.goods.price))
                            .setFontSize(16, true)
                            .setForegroundColor(AppHolder.getApp().resources.getColor(R.color.core_color_69696F))
                            .append(String.format(" (每天只需￥%.1f)", parseOrDefault(vipInfo.goods.price, 0.0) / 30))
                            .create()
                    }

                    // The product each row opens follows the same branch as the text above, so
                    // tvOne always opens whichever product it displays. The 500 debounce interval
                    // keeps rapid taps from opening the pay page more than once.
                    ClickUtil.setDebouncedClick(tvOne, 500) {
                        //第一个点击
                        if (vipInfo.goods.first_recharge == 1) {
                            //跳第一个商品，包月
                            WebPageOpener.openPayPage(fragmentManager, vipInfo.goods.id)
                        } else {
                            //跳第二个商品，包年
                            WebPageOpener.openPayPage(fragmentManager, vipInfo.year_goods.id)
                        }
                        //关闭弹窗
                        dialog.dismissAllowingStateLoss()
                    }
                    // This row also opens the matching pay page, but it does not dismiss, so the
                    // offer stays on screen behind the pay page.
                    ClickUtil.setDebouncedClick(tvTwo, 500) {
                        if (vipInfo.goods.first_recharge == 1) {
                            //跳第二个商品，包年
                            WebPageOpener.openPayPage(fragmentManager, vipInfo.year_goods.id)
                        } else {
                            //跳第一个商品，包月
                            WebPageOpener.openPayPage(fragmentManager, vipInfo.goods.id)
                        }
                    }
                    // Apart from the tvOne purchase, this icon is the only control here that
                    // dismisses the dialog.
                    ivClose.setOnClickListener(VipCloseListener(dialog))

                }
            })
            .margin(40)
            .outCancel(false)
            .show(fragmentManager)
    }


    /**
     * 展示退出App的弹窗
     */
    fun showExitAppDialog(activity: FragmentActivity, fragmentManager: FragmentManager) {
        // There are no login or switch checks, so every call builds a new exit dialog.
        DialogBuilder.create()
            .layoutId(R.layout.main_dialog_exit_app)
            .convertListener(object : ViewConvertListener() {
                override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog) {
                    // The ad width is the screen width minus 80dp in pixels. For example, on a
                    // 1080 px screen where 80dp is 240 px, the width is 840. The activity is
                    // passed rather than the application.
                    val adView = holder.getView<FrameLayout>(R.id.ad_view)
                    //请求广告
                    requestExitFeedAD(
                        activity, "退出应用", ScreenUtil.getScreenWidth() - DensityUtil.dp2px(80f),
                        adView
                    )
                    val tvOk = holder.getView<TextView>(R.id.tv_ok)
                    val tvCancel = holder.getView<TextView>(R.id.tv_cancel)
                    // OK uses the shared ExitAppClickListener object and ends the process. Cancel
                    // only dismisses this dialog. Both are debounced at 300.
                    ClickUtil.setDebouncedClick(tvOk, 300, ExitAppClickListener)
                    ClickUtil.setDebouncedClick(tvCancel, 300, CancelClickListener(dialog))
                }
            })
            .outCancel(false)
            .margin(40)
            .show(fragmentManager)
    }

}
