/*
 * Binds a mixed list in which each TaskMultiBean's type picks a layout. Type 1 is a header with
 * the sign-in tip, both balances, a sign button and a reminder switch. Type 2 is a title, type 3 a
 * task row, and type 4 a static grey separator. Clicks on the sign button and the back icon go
 * through the library's child-click mechanism. Reminder switch changes go to the
 * OnItemActionListener.
 */
package taskpage.adapter

import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valmevik.box.corelibrary.utils.formatNumber
import com.valmevik.task.R
import java.util.Locale
import com.base.common.image.loader.ImageLoader
import com.base.common.image.loader.config.ImageRequestBuilder
import app.core.data.local.prefs.UserPrefs as UserManager
import com.chad.library.adapter.base.BaseDelegateMultiAdapter
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.blankj.utilcode.util.Utils as AppUtils
import com.blankj.utilcode.util.SizeUtils as DensityUtil
import task.bean.TaskMultiBean

class TaskMultiAdapter : BaseDelegateMultiAdapter<TaskMultiBean, BaseViewHolder>() {
    /**
     * Exposed as a plain Java field and also settable through setListener. While it is null,
     * switch changes are dropped.
     */
    @JvmField
    var listener: OnItemActionListener? = null

    init {
        /**
         * type 1 顶部，2 标题，3 任务，4 灰色分隔
         */
        setMultiTypeDelegate(object : BaseMultiTypeDelegate<TaskMultiBean>() {
            // The bean's type is returned directly, so it must match one of the ids registered
            // below for a layout to exist.
            override fun getItemType(
                data: List<TaskMultiBean>,
                position: Int
            ): Int = data[position].type
        })
        getMultiTypeDelegate()?.addItemType(1,R.layout.task_item_center_top)
            ?.addItemType(2,R.layout.task_item_title)
            ?.addItemType(3,R.layout.task_item_daily_task)
            ?.addItemType(4,R.layout.task_item_gray)
        // Clicks on these ids reach whatever item-child click listener the host registers on the
        // adapter, not OnItemActionListener.
        addChildClickViewIds(R.id.tv_sign,R.id.iv_back)
    }


    fun setListener(listener: OnItemActionListener) {
        this.listener = listener
    }

    interface OnItemActionListener {
        fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean)
        fun onTextClicked(textView: TextView, complete: List<String>)
    }

    override fun convert(helper: BaseViewHolder, item: TaskMultiBean) {
        // Types 4 and any others bind nothing, because their layouts carry no data.
        when (item.type) {
            2 -> {
                val title = item.title
                // The title is set only when both the wrapper and its title text are non-null.
                title?.title?.let { helper.setText(R.id.tv_title, it) }
            }
            1 -> {
                // Without taskTop, the header keeps whatever content its views already hold.
                val topValue = item.taskTop ?: return
                topValue.topTipList

                val tvTips = helper.getView<TextView>(R.id.iv_tips)
                // A signCandyNum of 10 gives "签到萝卜币+10", with only "+10" tinted.
                val tipSpan = SpanUtils()
                    .append("签到萝卜币")
                    .append(String.format(Locale.CHINA, "+%d", topValue.signCandyNum))
                    .setForegroundColor( context.getResources().getColor(R.color.core_color_F7807E))
                    .create()
                tvTips.text = tipSpan
                val tvCurrentCarrot = helper.getView<TextView>(R.id.tv_current_carrot)
                // The balance is read from stored user prefs on every bind, so a change appears
                // only after the header is rebound. The second argument to setFontSize makes 24
                // and 11 dp values.
                val carrotTxt = SpanUtils()
                    .append(formatNumber(UserManager.getIntegral()))
                    .setBold()
                    .setForegroundColor( context.getResources().getColor(R.color.core_color_3B3B3F))
                    .setFontSize(24, true)
                    .appendLine()
                    .append("萝卜币")
                    .setForegroundColor( context.getResources().getColor(R.color.core_color_929299))
                    .setFontSize(11, true)
                    .create()
                tvCurrentCarrot.text = carrotTxt

                val tvCurrentMagnifier = helper.getView<TextView>(R.id.tv_current_magnifier)
                // The tips count is converted with toLong() and then formatted and styled the same
                // way as the integral above.
                val magnifierTxt = SpanUtils()
                    .append(formatNumber(UserManager.getTipsCount().toLong()))
                    .setBold()
                    .setForegroundColor( context.getResources().getColor(R.color.core_color_3B3B3F))
                    .setFontSize(24, true)
                    .appendLine()
                    .append("放大镜")
                    .setForegroundColor( context.getResources().getColor(R.color.core_color_929299))
                    .setFontSize(11, true)
                    .create()
                tvCurrentMagnifier.text = magnifierTxt

                val tvSign = helper.getView<TextView>(R.id.tv_sign)
                // hasSign picks both the label and the background, so a recycled header never
                // mixes the two states.
                if (topValue.hasSign) {

                    tvSign.setBackgroundResource(R.drawable.task_shape_r19_d7d7db)
                    tvSign.text = "已签到"
                } else {

                    tvSign.setBackgroundResource(R.drawable.task_shape_r19_stroke_3b3b3f_solid_cdbbff)
                    tvSign.text = "立即签到"
                }
                // The check-in reminder switch shows whether the calendar reminder is set; a change goes to the listener.
                val swRemind = helper.getView<CompoundButton>(R.id.sw_sign_remind)
                // Removing the listener before setting isChecked keeps the programmatic state
                // change of a rebound header from firing onCheckedChanged. The listener is
                // attached again afterwards.
                swRemind.setOnCheckedChangeListener(null)
                // The switch state is taken from VipStore.isInputInfoDialogNeeded() on each bind.
                swRemind.isChecked = app.core.data.local.prefs.VipStore.isInputInfoDialogNeeded()
                swRemind.setOnCheckedChangeListener { button, checked -> listener?.onCheckedChanged(button, checked) }
            }
            3 -> bindTask(helper, item)
            else -> {
            }
        }
    }


    /**
     * Uses the same reward, status and endLuLu rules as DailyTaskAdapter, but the divider margins
     * are 12/15/12 dp. It returns early when the bean has no taskBean.
     */
    private fun bindTask(helper: BaseViewHolder, item: TaskMultiBean) {
        val taskBean = item.taskBean ?: return
        val ivLeft = helper.getView<ImageView>(R.id.iv_left)
        val tvTaskName = helper.getView<TextView>(R.id.tv_task_name)
        val tvCoin = helper.getView<TextView>(R.id.tv_coin)
        val tvStatus = helper.getView<TextView>(R.id.tv_status)
        val divider = helper.getView<View>(R.id.divider)
        val constraintTask = helper.getView<ConstraintLayout>(R.id.constraint_task)
        ImageLoader.getInstance().loadImage(
            AppUtils.getApp(),
            ImageRequestBuilder.newBuilder().imageView(ivLeft).url(taskBean.icon).build()
        )
        tvTaskName.text = taskBean.name
        val goalValue = taskBean.gift_val
        val goalType = taskBean.gift_type
        // For example, gift_val 20, gift_type 2, complete_num 0 and num 3 give "20放大镜 进度0/3", with
        // "0" tinted.
        if (goalValue == 0) {
            tvCoin.text = "兔兔会不断升级"
        } else {
            var nameStr = "萝卜币"
            if (goalType != 1) {
                nameStr = "放大镜"
            }
            val coinTxt = SpanUtils()
                .append(
                    String.format(
                        Locale.CHINA,
                        "%d%s",
                        goalValue,
                        nameStr
                    )
                )
                .append(" 进度")
                .append(taskBean.complete_num.toString())
                .setForegroundColor( context.getResources().getColor(R.color.core_color_F7807E))
                .append(String.format(Locale.CHINA, "/%d", taskBean.num))
                .create()
            tvCoin.text = coinTxt
        }
        val status = taskBean.status
        tvStatus.text = taskBean.btn_text
        // Status 3 uses a grey background and grey text while keeping btn_text.
        if (status == 3) {
            tvStatus.setBackground( context.getResources().getDrawable(R.drawable.task_shape_r19_efeff1))
            tvStatus.setTextColor( context.getResources().getColor(R.color.core_color_929299))
        } else if (status == -1) { //倒计时状态，显示剩余秒数
            tvStatus.background =
                 context.getResources().getDrawable(R.drawable.task_shape_r20_1aff8080)
            //计算剩余秒数，小于0时按0处理
            val value = taskBean.next_timestamp - System.currentTimeMillis() / 1000
            var mValue = 0L
            if (value >= 0) mValue = value
            val startContent = String.format(Locale.CHINA, "%ds后继续", mValue)
            tvStatus.text = startContent
            tvStatus.setTextColor( context.getResources().getColor(R.color.color_ff8080))
        } else if (status == 2) {
            tvStatus.background = ( context.getResources()
                .getDrawable(R.drawable.task_shape_r19_stroke_3b3b3f_solid_cdbbff))
            tvStatus.setTextColor( context.getResources().getColor(R.color.core_color_white))
        } else {
            // Any progress shows "未完成", and zero shows "去完成", replacing btn_text.
            if (taskBean.complete_num > 0) {
                tvStatus.background =
                     context.getResources().getDrawable(R.drawable.task_shape_stroke_f7807e)
                tvStatus.setTextColor( context.getResources().getColor(R.color.core_color_F7807E))
                tvStatus.text = "未完成"
            } else {
                tvStatus.setTextColor( context.getResources().getColor(R.color.core_color_CDBBFF))
                tvStatus.background =
                     context.getResources().getDrawable(R.drawable.task_shape_stroke_cdbbff)
                tvStatus.text = "去完成"
            }
        }
        val endLuLu = taskBean.endLuLu
        if (endLuLu) { //隐藏分割线 ，任务展示在底部卡片 bg为白色
            divider.visibility = View.INVISIBLE
            constraintTask.setBackgroundDrawable( context.getResources()
                .getDrawable(R.drawable.task_shape_r8_bottom_white))
        } else {
            // Every non-endLuLu bind resets margins, height and backgrounds, undoing the hidden
            // state a previous item may have left on a recycled row.
            val params = divider.getLayoutParams() as ConstraintLayout.LayoutParams
            params.setMargins(
                DensityUtil.dp2px( 12f),
                DensityUtil.dp2px( 15f),
                DensityUtil.dp2px( 12f),
                0
            )
            params.height = DensityUtil.dp2px( 0.5f)
            divider.background =
                 context.getResources().getDrawable(R.color.task_font_color_e7e7e7)
            constraintTask.background =
                 context.getResources().getDrawable(R.color.white_color)
            divider.visibility = View.VISIBLE
        }
    }
}
