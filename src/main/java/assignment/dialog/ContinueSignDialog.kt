/*
 * Shows the weekly continuous sign-in dialog and claims its rewards. The companion fetches sign
 * info, stores it in cachedResult, and only then creates the fragment. convertView binds the views
 * and calls initData, which reads that cache, splits off the eighth entry as the special reward,
 * and fills a grid. Taps on the sign button, the special reward or a make-up item call
 * receiveReward with a multiplier and a day, either at once or after a rewarded video. The result
 * updates stored user data, greys the matching item, posts an event bus message and shows a reward
 * dialog chosen by gift type. Nested NiceDialogs chain the 3x and 5x offers through further
 * rewarded videos.
 */
package assignment.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import assignment.adapter.ContinueSignAdapter
import assignment.bean.SignSucResult
import assignment.data.repository.SignRepository
import app.core.base.common.ad.reward.AdManager
import app.core.lib.common.stats.EventParams
import app.module.box.corelibrary.share.Analytics as EventReporter
import com.valmevik.box.corelibrary.event.EventBusUtil
import com.valmevik.box.corelibrary.eventbus.EventMessage as MessageEvent
import com.valmevik.box.corelibrary.listener.OnDismissListener as DialogDismiss
import app.core.base.common.ad.AdCallback as RewardAdListener
import app.core.data.local.prefs.UserPrefs as UserDataManager
import app.core.data.local.prefs.VipStore as FeatureSwitch
import assignment.data.repository.SignRepository as CoreRepository
import app.core.lib.base.network.BaseObserver as ResultObserver
import com.valmevik.box.corelibrary.nicedialog.BaseNiceDialog
import com.valmevik.box.corelibrary.nicedialog.NiceDialog
import com.valmevik.box.corelibrary.nicedialog.ViewHolder
import com.valmevik.box.corelibrary.toast.ToastUtil
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.Utils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.valmevik.box.corelibrary.bean.ContinueSignInfo
import com.valmevik.box.corelibrary.bean.ContinueSignResult
import com.valmevik.box.corelibrary.nicedialog.ViewConvertListener
import com.valmevik.box.corelibrary.utils.hideLoading
import com.valmevik.box.corelibrary.utils.refreshAdFreeState
import com.valmevik.box.corelibrary.utils.showLoading
import com.valmevik.task.R
import java.util.Locale
import com.blankj.utilcode.util.ClickUtils
/**
 * 连续签到弹窗
 */
class ContinueSignDialog : BaseNiceDialog(), View.OnClickListener {

    /**
     * Grid adapter holding the week's items as set by initData. The indexes currentPosition and
     * todayPosition refer to positions in its data list.
     */
    private val adapter by lazy {
        ContinueSignAdapter()
    }


    //七天特殊奖励提示
    private var tvSpecialTip: TextView? = null
    //今日是否已签到
    private var isTodaySign = false
    //七天特殊奖励
    private var tvSpecialReward: TextView? = null
    //签到按钮
    private var tvSign: TextView? = null
    //双倍奖励勾选图标
    private var ivCheckStatus: ImageView? = null
    //七天连续奖励领取后为true
    private var isSevenDayReceive = false
    //是否選擇直接領取雙倍獎勵
    private var selectNormalDouble = true
    //当前日期的下标
    private var currentPosition = 0

    //补签等点击最终记录补签的position
    private var clickEventPosition = 0

    /**
     * Read from the fragment arguments in onCreate and attached to every analytics event. It stays
     * empty when the argument is missing.
     */
    private var fromSource = ""

    /**
     * Layout whose views convertView looks up by id.
     */
    override fun intLayoutId(): Int {
        return R.layout.assignment_dialog_continuity_sign
    }

    /**
     * KEY_FROM is put into the arguments by newInstance. The open event is reported each time
     * onCreate runs, after fromSource is read.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            fromSource = it.getString(KEY_FROM, "")
        }
        EventReporter.report("continue_sign_in", EventParams.of("from", fromSource))
    }

    /**
     * Handles every view registered in convertView. The tip text and the check icon share one
     * toggle. The close icon uses a plain listener, while the other views go through debouncing.
     */
    override fun onClick(v: View) {
        when (v.id) {
            // Flips between a 3x sign-in behind a rewarded video and a plain 1x sign-in. The flag
            // starts true, so the double option is preselected.
            R.id.tv_tip, R.id.iv_check_status -> {
                selectNormalDouble = !selectNormalDouble
                updateCheckIcon()
            }
            R.id.tv_sign -> {
                // Once today is signed, either locally or from the cached is_sign, the button only
                // shows a toast.
                if (isTodaySign) {
                    ToastUtil.show("今日已签到")
                    return
                }

                // getOrNull guards two cases: an empty adapter, for example when initData returned
                // on a null list, and a currentPosition past the end. In both cases the tap does
                // nothing.
                val signInfo = adapter.data.getOrNull(currentPosition)
                if (signInfo == null) {
                    return
                }
                // Double path: the loading overlay stays up until the video reports success or
                // error. The analytics event below is sent as soon as the tap happens, whether or
                // not the video later succeeds or an activity exists.
                if (selectNormalDouble) {
                    // 双倍获取
                    activity?.let { activity ->
                        showLoading(activity)
                        AdManager.showRewardVideo(activity, "YOUR_AD_PLACEMENT_ID", "连续签到页面", object : RewardAdListener {
                            override fun onSuccess() {
                                hideLoading()
                                // Times 3 matches DOUBLE_REWARD_3. The day comes from the item
                                // captured at tap time.
                                receiveReward(3, signInfo.day)
                            }

                            // On failure no sign-in request is made. The message is shown only
                            // when the ad layer supplies one.
                            override fun onError(errorMessage: String?) {
                                hideLoading()
                                errorMessage?.let {
                                    ToastUtil.show(it)
                                }
                            }

                            override fun onVideoLoadSuccess() { }
                        })
                    }
                    //事件上报
                    EventReporter.report("sign_in_AD", EventParams.of(
                            "type", "广告签到",
                            "from", fromSource
                    ))
                } else {
                    // 普通签到
                    receiveReward(1, signInfo.day)

                    //事件上报
                    EventReporter.report("sign_in_AD", EventParams.of(
                            "type", "正常签到",
                            "from", fromSource
                    ))
                }
            }
            // The special reward is claimed as day 8, the entry that initData removes from the
            // list. It is allowed only when it has not been claimed and every shown day has status
            // 1.
            R.id.tv_special_reward_receive -> {
                //领取七天特殊奖励
                if (!isSevenDayReceive && canReceiveSpecialReward(true)) {
                    // Inside receiveReward this reaches the day == 8 branch only when the server's
                    // returned day differs from today's item day.
                    receiveReward(1, 8)
                }
            }
            // Closing does not clear cachedResult. Only the dismiss listener attached in
            // showDialog does that.
            R.id.iv_close -> {
                dismissAllowingStateLoss()
            }
            else -> {

            }
        }
    }

    /**
     * Sends a sign-in request with a multiplier and a day, then applies the result. times is 1, 3
     * or 5 at the call sites, matching the companion constants. A null result is ignored, so
     * nothing is updated and no dialog appears.
     */
    private fun receiveReward(
        times: Int,
        day: Int
    ) {
        SignRepository.signIn(times, day)
                .subscribe(object : ResultObserver<SignSucResult>() {
                    override fun onResult(t: SignSucResult?) {
                        if (t == null) {
                            return
                        }

                        //重新保存金币与记录补签卡的信息
                        UserDataManager.setIntegral(t.integral)
                        // Stores the tips count from the response, as the line above does for the
                        // integral, so other screens read fresh values.
                        UserDataManager.setTipsCount(t.tips_count)
                        val signSucInfo = t.sign
                        // Looked up again when the response arrives, because the tap-time item is
                        // not passed in.
                        val signInfo = adapter.data.getOrNull(currentPosition)

                        // If the server's day matches today's item this was the daily sign-in. Day
                        // 8 marks the special reward as claimed. Any other day is treated as a
                        // make-up sign-in, and the item last tapped (todayPosition) is greyed out.
                        if (signInfo != null && signSucInfo.day == signInfo.day) {
                            // After this, tv_sign taps only toast. updateSignButton switches the
                            // button's text and background.
                            isTodaySign = true
                            updateSignButton()

                            // Status 1 also makes this item count toward canReceiveSpecialReward.
                            signInfo.status = 1

                            adapter.notifyItemChanged(currentPosition)
                        } else if (day == 8) {
                            // Marks the special reward as claimed and restyles its button to the
                            // claimed state.
                            isSevenDayReceive = true
                            updateSpecialReward()
                        } else {
                            //如果领取的是补签的奖励，将补签的点击UI置灰
                            val signInfo = adapter.data[todayPosition]
                            // Any other day counts as a make-up sign-in. todayPosition is the last
                            // item tapped in the grid, and stays 0 if none was tapped. It is set
                            // on every tap, including taps on items that need no make-up.
                            signInfo.status = 1

                            adapter.notifyItemChanged(todayPosition)
                        }

                        // Posted after every non-null result, whichever branch ran, and before any
                        // reward dialog.
                        EventBusUtil.post(MessageEvent(20, 0))

                        val giftType = signSucInfo.gift_type
                        val giftValue = signSucInfo.gift_val

                        // Only gift types 1, 2 and 5 open a reward dialog, with the type and value
                        // passed through. Type 5 refreshes the ad-free state first. Any other type
                        // shows nothing.
                        if (giftType == 1) {
                            // If the fragment is detached when the result arrives, the dialog is
                            // skipped, but the stored values and item states above are already
                            // updated.
                            val activity = activity ?: return
                            AdManager.showRewardDialog(activity, childFragmentManager, 1, giftValue.toString(), "签到")
                        } else if (giftType == 2) {
                            val activity = activity ?: return
                            AdManager.showRewardDialog(activity, childFragmentManager, 2, giftValue.toString(), "签到")
                        } else if (giftType == 5) {
                            refreshAdFreeState()
                            val activity = activity ?: return
                            AdManager.showRewardDialog(activity, childFragmentManager, 5, giftValue.toString(), "签到")
                        } else {

                        }
                    }
                })
    }


    /**
     * 记录补签点击的position
     */
    private var todayPosition = 0

    /**
     * 绑定点击事件
     */
    private fun bindItemClick() {
        // Records the tapped position for receiveReward's make-up branch. Only items with
        // need_repair == 1 start anything else.
        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val signInfo = this@ContinueSignDialog.adapter.data[position]
                todayPosition = position
                // Make-up path: report the event, play a rewarded video, then sign that day at 1x.
                if (signInfo.need_repair == 1) {
                    //需要补签
                    EventReporter.report("sign_in_AD", EventParams.of(
                            "type", "补签",
                            "from", fromSource
                    ))
                    activity?.let { activity ->
                        showLoading(activity)
                        AdManager.showRewardVideo(activity, "YOUR_AD_PLACEMENT_ID", "连续签到页面", object : RewardAdListener {
                            override fun onSuccess() {
                                hideLoading()
                                // The result's day is expected to differ from today's, so
                                // receiveReward greys todayPosition. That is still this item
                                // unless another item was tapped before the result arrived.
                                receiveReward(1, signInfo.day)
                            }

                            // Failure leaves the item unchanged and makes no request.
                            override fun onError(errorMessage: String?) {
                                hideLoading()
                                errorMessage?.let {
                                    ToastUtil.show(it)
                                }
                            }

                            override fun onVideoLoadSuccess() { }
                        })
                    }

                }
            }
        })
    }

    /**
     * Called by onClick after each toggle and once at the end of convertView, so the first frame
     * reflects the default true.
     */
    private fun updateCheckIcon() {
        if (selectNormalDouble) {
            ivCheckStatus?.setImageResource(R.mipmap.ic_assignment_select)
        } else {
            ivCheckStatus?.setImageResource(R.mipmap.ic_assignment_no_select)
        }
    }

    /**
     * Reads resources through the application context, so it works regardless of the dialog's own
     * context. It does nothing before tvSign is bound.
     */
    private fun updateSignButton() {
        tvSign?.let {
            if (isTodaySign) {
                it.background = Utils.getApp().resources.getDrawable(R.drawable.assignment_bg_has_sign)
                it.text = "今日已签到"
            } else {
                it.background = Utils.getApp().resources.getDrawable(R.drawable.assignment_bg_no_sign)
                it.text = "立即签到"
            }
        }
    }

    /**
     * 刷新七天特殊奖励状态
     */
    private fun updateSpecialReward() {
        //连续签到<img src="" width="20">天特殊奖励
        tvSpecialTip?.let {
            // Builds "连续签到", then the seven image, then "天特殊奖励" as one spanned text, so the number
            // is drawn as an image.
            val spj = SpanUtils()
                    .append("连续签到")
                    .appendImage(R.mipmap.ic_assignment_number_seven)
                    .append("天特殊奖励")
                    .create()
            it.text = spj
        }

        // Claimed shows a grey "已领取" label on one background. Unclaimed shows "立即领取" in the accent
        // colour on another.
        if (isSevenDayReceive) {
            tvSpecialReward?.background = Utils.getApp().resources.getDrawable(R.drawable.assignment_bg_sign_special_reward_yes)
            tvSpecialReward?.text = "已领取"
            tvSpecialReward?.setTextColor(Utils.getApp().resources.getColor(R.color.task_font_color_999999))
        } else {
            tvSpecialReward?.background = Utils.getApp().resources.getDrawable(R.drawable.assignment_bg_sign_special_reward_no)
            tvSpecialReward?.text = "立即领取"
            tvSpecialReward?.setTextColor(Utils.getApp().resources.getColor(R.color.core_color_CDBBFF))
        }
    }

    /**
     * Needs the views bound first, so convertView calls it after the getView assignments. A
     * missing cache, for example after the fragment is recreated once the dismiss listener has
     * cleared it, closes the dialog at once.
     */
    private fun initData() {
        val item = cachedResult
        if (item == null) {
            dismissAllowingStateLoss()
            return
        }
        // Set before the list check, so the sign button's state is known even when the list is
        // null.
        isTodaySign = item.is_sign == 1
        // A null list leaves the adapter empty and skips the sign button and special reward
        // refresh.
        if (item.list == null) { return }

        // The server list carries the special reward as the eighth entry, index 7. Its status
        // decides isSevenDayReceive, and it is removed from the cached object's own list. Example:
        // entries for days 1 to 8 leave days 1 to 7 in the grid.
        if (item.list!!.size >= 8) {
            isSevenDayReceive = item.list!![7].status == 1
            item.list!!.removeAt(7)
        }
        // Items already signed keep status 1 from the server, which canReceiveSpecialReward relies
        // on.
        adapter.setList(item.list)
        // The last item with today == 1 wins. If none matches, currentPosition stays 0.
        item.list!!.forEachIndexed { index, signInfo ->
            if (signInfo.today == 1) {
                currentPosition = index
            }
        }
        // updateSignButton already tolerates a null tvSign, so this check only skips a no-op call.
        if (tvSign != null) {
            updateSignButton()
        }
        updateSpecialReward()
    }

    /**
     * 检查本周是否每天都已签到
     *
     * @return boolean true:可领取，false:不可领取
     */
    private fun canReceiveSpecialReward(isShowToast: Boolean): Boolean {
        // True only when every shown item has status 1. An empty adapter yields true. Example:
        // seven items with one at status 0 gives false and, when asked, a toast.
        var receiveStatus = true
        adapter.data.forEach { signInfo ->
            if (signInfo.status != 1) {
                receiveStatus = false
            }
        }
        if (!receiveStatus) {
            if (isShowToast) ToastUtil.show("你本周还未连续签到7天哦~")
        }
        return receiveStatus
    }


    /**
     * Steps run in a fixed order. The views are stored first, then the grid and adapter are
     * attached, then initData fills them. Listeners are attached last, so no click is handled
     * before the data exists.
     */
    override fun convertView(
            holder: ViewHolder,
            dialog: BaseNiceDialog
    ) {
        val rvList: RecyclerView = holder.getView(R.id.recyclerView)
        tvSpecialTip = holder.getView<TextView>(R.id.tv_special_tip)
        tvSpecialReward = holder.getView<TextView>(R.id.tv_special_reward_receive)
        tvSign = holder.getView<TextView>(R.id.tv_sign)
        ivCheckStatus = holder.getView<ImageView>(R.id.iv_check_status)
        val tvTip: TextView = holder.getView(R.id.tv_tip)
        val ivClose: ImageView = holder.getView(R.id.iv_check_status)

        // The close icon goes straight to onClick without debouncing.
        holder.getView<ImageView>(R.id.iv_close).setOnClickListener(this)

        // Eight spans per row. Days 1 to 5 take 2 spans and days 6 and 7 take 3. Example: days 1
        // to 4 fill row one (4 × 2 = 8), and days 5, 6 and 7 fill row two (2 + 3 + 3 = 8).
        val gridLayoutManager = GridLayoutManager(context, 8)
        gridLayoutManager.spanSizeLookup = (object : GridLayoutManager.SpanSizeLookup() {

            override fun getSpanSize(position: Int): Int {
                // Uses the item's day, not its position, so the layout follows the server's day
                // numbers.
                val item = adapter.data[position] as ContinueSignInfo
                val span = if (item.day == 1 || item.day == 2
                        || item.day == 3 || item.day == 4 || item.day == 5) {
                    2
                } else {
                    3
                }
                return span
            }
        })

        rvList.layoutManager = gridLayoutManager
        rvList.adapter = adapter

        initData()

        // The check icon and tip text both route to the same toggle in onClick.
        ivCheckStatus?.let {
            ClickUtils.applySingleDebouncing(it, this)
        }
        ClickUtils.applySingleDebouncing(tvTip, this)
        tvSign?.let {
            ClickUtils.applySingleDebouncing(it, this)
        }
        tvSpecialReward?.let {
            ClickUtils.applySingleDebouncing(it, this)
        }
        // Item clicks and the check icon are set last, after initData has filled the adapter.
        bindItemClick()
        updateCheckIcon()
    }

    /**
     * 单独显示连续签到的奖励
     */
    fun showDirectSignDialog(giftType: Int, giftValue: Int, day: Int) {
        // Shows the base reward in a child dialog. The receive text plays a rewarded video and
        // then opens the 3x dialog. The close icon signs at 1x immediately. Nothing is shown when
        // the fragment has no activity.
        if (activity != null) {
            NiceDialog.init()
                    .setLayoutId(R.layout.assignment_dialog_direct_sign)
                    .setConvertListener(object : ViewConvertListener() {
                        override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog) {
                            val ivTop = holder.getView<ImageView>(R.id.iv_top)
                            val ivReward = holder.getView<ImageView>(R.id.iv_reward)
                            val tvReward = holder.getView<TextView>(R.id.tv_reward)
                            val tvReceive = holder.getView<TextView>(R.id.tv_receive)
                            // Types other than 1 and 2 keep the layout's default image, while the
                            // amount text is still set.
                            when (giftType) {
                                1 -> {
                                    //钢贝
                                    ivReward.setImageResource(R.mipmap.ic_assignment_reward_carrot)
                                }
                                2 -> {
                                    //放大镜
                                    ivReward.setImageResource(R.mipmap.ic_assignment_small_magnifier)
                                }
                                else -> {}
                            }
                            // Example: giftValue 10 shows "x10".
                            tvReward.text = String.format("x%d", giftValue)
                            tvReceive.text = "3-5倍翻倍领取"
                            ClickUtils.applySingleDebouncing(tvReceive, object : View.OnClickListener {
                                override fun onClick(v: View?) {
                                    AdManager.showRewardVideo(activity!!, "YOUR_AD_PLACEMENT_ID", "签到五倍奖励", object : RewardAdListener {
                                        override fun onSuccess() {
                                            // The 3x dialog is shown before this one is dismissed.
                                            // The actual sign-in happens only when that dialog's
                                            // receive button is tapped. On error nothing happens
                                            // and this dialog stays open.
                                            showSeveralTimesRewardDialog(3, day, giftType, giftValue)
                                            dialog.dismissAllowingStateLoss()
                                        }

                                        override fun onError(errorMessage: String?) {}
                                        override fun onVideoLoadSuccess() {
                                        }
                                    })
                                }
                            })
                            // Closing grants the plain reward at times 1 for this day.
                            ClickUtils.applySingleDebouncing(holder.getView(R.id.iv_close) as View, object : View.OnClickListener {
                                override fun onClick(v: View?) {
                                    receiveReward(1,day)
                                    dialog.dismissAllowingStateLoss()
                                }
                            })
                        }
                    })
                    .setMargin(55)
                    .setOutCancel(false)
                    .show(childFragmentManager)
        }
    }

    /**
     * 签到翻倍奖励
     */
    fun showSignDoubleRewardDialog(fragmentActivity: FragmentActivity, fragmentManager: FragmentManager, giftType: Int, value: Int, day: Int) {
        // Runs on the caller's activity and fragment manager, not this fragment's. It shows the 3x
        // amount and offers the difference up to 5x. Example: value 10 shows "x30" and an offer of
        // 50 − 30 = 20 more.
        NiceDialog.init()
                .setLayoutId(R.layout.assignment_dialog_sign_one_step_reward)
                .setConvertListener(object : ViewConvertListener() {
                    override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog) {
                        val ivReward: ImageView = holder.getView(R.id.iv_reward)
                        val tvReward: TextView = holder.getView(R.id.tv_reward)
                        val tvNextReward: TextView = holder.getView(R.id.tv_next_reward)
                        tvReward.text = String.format(Locale.CHINA, "x%d", value * 3)
                        // Equals value × 2, the extra gained by going from 3x to 5x.
                        val diff = value * 5 - value * 3
                        when (giftType) {
                            1 -> {
                                //钢贝
                                ivReward.setImageResource(R.mipmap.ic_assignment_reward_carrot)
                                tvNextReward.text = String.format("再多拿%d萝卜币", diff)
                            }
                            2 -> {
                                //放大镜
                                ivReward.setImageResource(R.mipmap.ic_assignment_reward_manifier)
                                tvNextReward.text = String.format("再多拿%d放大镜", diff)
                            }
                            else -> {}
                        }
                        ClickUtils.applySingleDebouncing(tvNextReward, object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                showLoading(fragmentActivity)

                                // On success the 5x dialog replaces this one. On error the
                                // message, if any, is toasted and this dialog stays.
                                AdManager.showRewardVideo(fragmentActivity, "YOUR_AD_PLACEMENT_ID", "签到五倍奖励", object : RewardAdListener {
                                    override fun onSuccess() {
                                        hideLoading()
                                        showSeveralTimesRewardDialog(5, day, giftType, value)
                                        dialog.dismissAllowingStateLoss()
                                    }

                                    override fun onError(errorMessage: String?) {
                                        hideLoading()
                                        errorMessage?.let {
                                            ToastUtil.show(it)
                                        }
                                    }

                                    override fun onVideoLoadSuccess() { }
                                })
                            }
                        })
                        ClickUtils.applySingleDebouncing(holder.getView(R.id.iv_close) as View, object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                // Declining the 5x offer still claims the 3x reward.
                                receiveReward(3, day)
                                dialog.dismissAllowingStateLoss()
                            }
                        })
                    }
                })
                .setMargin(55)
                .setOutCancel(false)
                .show(fragmentManager)
    }

    /**
     * 连续签到几倍奖励
     */
    fun showSeveralTimesRewardDialog(times: Int, day: Int, giftType: Int, giftValue: Int) {
        // Shows giftValue × times, and its receive button claims exactly that multiplier. Example:
        // times 5 and giftValue 10 shows "x50" and calls receiveReward(5, day). Types other than 1
        // and 2 leave the reward text unset.
        if (activity != null) {
            NiceDialog.init()
                    .setLayoutId(R.layout.assignment_dialog_sign_two_step_reward)
                    .setConvertListener(object : ViewConvertListener() {
                        override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog) {
                            val ivTop = holder.getView<ImageView>(R.id.iv_top)
                            val ivReward = holder.getView<ImageView>(R.id.iv_reward)
                            val tvReward = holder.getView<TextView>(R.id.tv_reward)
                            val tvReceive = holder.getView<TextView>(R.id.tv_receive)
                            when (giftType) {
                                1 -> {
                                    //钢贝
                                    ivReward.setImageResource(R.mipmap.ic_assignment_reward_carrot)
                                    // setFontSize applies to the segment appended just before it,
                                    // so the label is 12sp and the count 18sp.
                                    val spj = SpanUtils()
                                            .append("萝卜币")
                                            .setFontSize(12, true)
                                            .append(String.format("x%d", giftValue * times))
                                            .setFontSize(18, true)
                                            .create()
                                    tvReward.text = spj
                                }
                                2 -> {
                                    //放大镜
                                    ivReward.setImageResource(R.mipmap.ic_assignment_small_magnifier)
                                    val spj = SpanUtils()
                                            .append("放大镜")
                                            .setFontSize(12, true)
                                            .append(String.format("x%d", giftValue * times))
                                            .setFontSize(18, true)
                                            .create()
                                    tvReward.text = spj
                                }
                                else -> {}
                            }
                            ClickUtils.applySingleDebouncing(tvReceive, object : View.OnClickListener {
                                override fun onClick(v: View?) {
                                    receiveReward(times, day)
                                    dialog.dismissAllowingStateLoss()
                                }
                            })
                        }
                    })
                    .setMargin(55)
                    .setOutCancel(false)
                    .show(childFragmentManager)
        }
    }


    companion object {
        /**
         * Entry point: fetches fresh sign info before any fragment exists. If the switch is off,
         * or this is opened from "首页" and today is already signed, the listener is called right
         * away and no dialog appears. A null result shows nothing and does not call the listener.
         */
        fun showContinueSignDialog(
                fragmentManager: FragmentManager,
                from: String,
	            mOnDismissListener: DialogDismiss? = null
        ) {
            // Checked before any request, so a disabled feature makes no network call.
            if (!FeatureSwitch.isEnabled()) {
	            mOnDismissListener?.onDismiss()
                return
            }
            CoreRepository.getContinueSignInfo()
                .subscribe(object : ResultObserver<ContinueSignResult>() {
                    override fun onResult(t: ContinueSignResult?) {
                        // Must be set before showDialog, because initData in the new fragment
                        // reads only this field. It stays set even when the early return below
                        // skips the dialog.
                        cachedResult = t
                        cachedResult?.let {
                            if (from == "首页" && it.is_sign == 1) {
                                //首页已经签到
	                            mOnDismissListener?.onDismiss()
                                return
                            }

                            showDialog(fragmentManager, from, mOnDismissListener)
                        }
                    }
                })
        }

	    /**
	     * Margin 20, height -1 and no outside cancel are passed to the NiceDialog builder. The
	     * dismiss hook, and with it the clearing of cachedResult, is attached only when a listener
	     * is given.
	     */
	    private fun showDialog(manager: FragmentManager, s: String, dismissListener: DialogDismiss? = null) {
            ContinueSignDialog.newInstance(s)
                .setMargin(20)
                .setHeight(-1)
                .setOutCancel(false)
                .apply {
                    dismissListener?.let {
                        setOnDismissListener(object : DialogInterface.OnDismissListener {
                            override fun onDismiss(di: DialogInterface?) {
                                it.onDismiss()
                                // Cleared after the caller is notified, so the next
                                // showContinueSignDialog must fetch again before initData can
                                // succeed.
                                cachedResult = null
                            }

                        })
                    }
                }
                .show(manager)
	    }

	    /**
	     * The bundle is filled after it is assigned to the fragment. That still works because
	     * arguments holds the same Bundle object, which onCreate reads later.
	     */
	    private fun newInstance(s: String): ContinueSignDialog {
		    val args = Bundle()
		    val fragment = ContinueSignDialog()
		    fragment.arguments = args

		    args.putString(KEY_FROM, s)
		    return fragment
	    }

        /**
         * 连续签到数据
         */
        private var cachedResult: ContinueSignResult? = null

        /**
         * Argument key shared by newInstance and onCreate. The constants below name the 1, 3 and 5
         * multipliers that call sites pass as literals.
         */
        const val KEY_FROM = "KEY_FROM"
        /**
         * 不翻倍奖励
         */
        const val NO_DOUBLE_1 = 1
        /**
         * 三倍奖励
         */
        const val DOUBLE_REWARD_3 = 3
        /**
         * 五倍奖励
         */
        const val DOUBLE_REWARD_5 = 5

    }
}
