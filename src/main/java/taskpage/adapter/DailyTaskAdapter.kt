/*
 * Binds each TaskBean into one task row by loading its icon, writing its name and a
 * reward-and-progress line, and styling the status button from the status code. It also either
 * hides the divider and gives the row a rounded white background, or restores the divider with
 * fixed margins, depending on endLuLu. Rows are recycled, so every branch sets the background and
 * colours it relies on.
 */
package taskpage.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valmevik.box.corelibrary.bean.TaskBean
import com.valmevik.task.R
import java.util.Locale
import com.base.common.image.loader.ImageLoader
import com.base.common.image.loader.config.ImageRequestBuilder
import com.chad.library.adapter.base.BaseQuickAdapter
import com.blankj.utilcode.util.Utils as AppUtils
import com.blankj.utilcode.util.SizeUtils as DensityUtil

/**
 * 单任务列表适配器

 */
class DailyTaskAdapter : BaseQuickAdapter<TaskBean, BaseViewHolder>(R.layout.task_item_daily_task) {

    /**
     * BaseQuickAdapter calls this for each row it shows, and the work is passed straight to
     * bindDailyTask.
     */
    override fun convert(helper: BaseViewHolder, item: TaskBean) {
        bindDailyTask(helper, item)
    }


    /**
     * Sets every view in the row on each call, because a recycled holder still shows whatever the
     * previous item left in it.
     */
    private fun bindDailyTask(baseViewHolder: BaseViewHolder, data: TaskBean) {

        val ivLeft = baseViewHolder.getView<ImageView>(R.id.iv_left)
        val tvTaskName = baseViewHolder.getView<TextView>(R.id.tv_task_name)
        val tvCoin = baseViewHolder.getView<TextView>(R.id.tv_coin)
        val tvStatus = baseViewHolder.getView<TextView>(R.id.tv_status)
        val divider = baseViewHolder.getView<View>(R.id.divider)

        val constraintTask = baseViewHolder.getView<ConstraintLayout>(R.id.constraint_task)


        // The icon loads asynchronously into ivLeft using the application context, so it does not
        // depend on the lifetime of this adapter's context.
        ImageLoader.getInstance()
            .loadImage(
                AppUtils.getApp(),
                ImageRequestBuilder.newBuilder()
                    .imageView(ivLeft)
                    .url(data.icon)
                    .build()
            )
        tvTaskName.text = data.name
        //目标值为0时显示固定文案
        val goalValue = data.gift_val
        val goal_type = data.gift_type


        // When gift_val is zero, the fixed text replaces the progress line entirely. Otherwise,
        // for example gift_val 50, gift_type 1, complete_num 2 and num 5 produce "50萝卜币 进度2/5".
        // Only the "2" is tinted, because SpanUtils applies setForegroundColor to the last
        // appended span.
        if (goalValue == 0) {
            tvCoin.text = "兔兔会不断升级"
        } else {
            var nameStr = "萝卜币"
            // Any gift_type other than 1, including 0 or an unknown value, is labelled with the
            // second reward name.
            if (goal_type != 1) {
                nameStr = "放大镜"
            }
            val coinTxt =  SpanUtils()
                .append(String.format(Locale.CHINA, "%d%s", goalValue, nameStr))
                .append(" 进度").append(data.complete_num.toString()).setForegroundColor(context.getResources().getColor(R.color.core_color_F7807E))
                .append(String.format(Locale.CHINA, "/%d", data.num)).create()
            tvCoin.text = coinTxt
        }

        val status = data.status

        // btn_text stays as the label for statuses 3 and 2. The -1 branch and the final else
        // branch overwrite it.
        tvStatus.text = data.btn_text

        if (status == 3) {
            tvStatus.background = (context.getResources().getDrawable(R.drawable.task_shape_r19_efeff1))
            tvStatus.setTextColor(context.getResources().getColor(R.color.core_color_929299))
        } else if (status == -1) {
            //倒计时状态，显示剩余秒数
            tvStatus.background = (context.getResources().getDrawable(R.drawable.task_shape_r20_1aff8080))
            // next_timestamp is compared with the current time in epoch seconds. For example, 1000
            // against a current 970 shows "30s后继续", and a time already past shows "0s后继续". The
            // text is computed once per bind and is not refreshed here.
            val value = (data.next_timestamp - (System.currentTimeMillis() / 1000))
            var mValue: Long = 0
            if (value >= 0) {
                mValue = value
            }
            val startContent = String.format(Locale.CHINA, "%ds后继续", mValue)
            tvStatus.text = startContent
            tvStatus.setTextColor(context.getResources().getColor(R.color.color_ff8080))

        } else if (status == 2) {
            tvStatus.background =  (context.getResources().getDrawable(R.drawable.task_shape_r19_stroke_3b3b3f_solid_cdbbff))
            tvStatus.setTextColor(context.getResources().getColor(R.color.core_color_white))

        } else {
            val complete_num = data.complete_num
            // This covers every status other than 3, -1 and 2. Any progress at all shows "未完成",
            // and zero progress shows "去完成", replacing btn_text in both cases.
            if (complete_num > 0) {
                tvStatus.background = (context.getResources().getDrawable(R.drawable.task_shape_stroke_f7807e))
                tvStatus.setTextColor(context.getResources().getColor(R.color.core_color_F7807E))
                tvStatus.text = "未完成"
            } else {
                tvStatus.setTextColor(context.getResources().getColor(R.color.core_color_CDBBFF))
                tvStatus.background = (context.getResources().getDrawable(R.drawable.task_shape_stroke_cdbbff))
                tvStatus.text = "去完成"
            }
        }

        val endLuLu = data.endLuLu
        if (endLuLu){
            //隐藏分割线 ，任务展示在底部卡片 bg为白色
            divider.visibility = View.INVISIBLE
            constraintTask.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.task_shape_r8_bottom_white))
        }else{
            // The cast requires the divider's parent to be a ConstraintLayout. This branch resets
            // the margins (76/15/20 dp), the 0.5 dp height and both backgrounds, so a row
            // previously bound with endLuLu set comes back fully.
            val params = divider.layoutParams as ConstraintLayout.LayoutParams
            params.setMargins(DensityUtil.dp2px( 76F),
                DensityUtil.dp2px( 15F),
                DensityUtil.dp2px( 20F),
                0)
            params.height =  DensityUtil.dp2px(0.5f)
            // A colour resource passed to getDrawable yields a plain colour drawable.
            divider.setBackground(context.getResources().getDrawable(R.color.task_font_color_e7e7e7))
            constraintTask.setBackground(context.getResources().getDrawable(R.color.white_color))
            divider.visibility = View.VISIBLE
        }

    }


}
