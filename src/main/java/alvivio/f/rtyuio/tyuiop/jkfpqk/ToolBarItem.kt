/*
 * Shows a ToolBarData as a toolbar row in a state-adapter list. onCreateViewHolder inflates the
 * toolbar layout and looks up its views once. onBindViewHolder then applies each set field, or a
 * fallback where a field is zero or empty. It also sets up the back and right-side click handlers.
 * The host Activity is taken from the row view's context.
 */
package alvivio.f.rtyuio.tyuiop.jkfpqk

import android.app.Activity
import android.graphics.Typeface
import android.os.Build
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.valmevik.box.corelibrary.R

import app.widget.state.adapter.StateAdapter as BaseItem
import app.widget.state.adapter.BaseViewHolder2
import com.blankj.utilcode.util.Utils as r0
class ToolBarItem : BaseItem<BaseViewHolder2> {
    private var toolBarData: ToolBarData

    constructor(toolBarData: ToolBarData){
        this.toolBarData = toolBarData

    }

    /**
     * Inflates with attachToRoot false, so the adapter, not the inflater, adds the view to the
     * parent.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view: View = inflater.inflate(R.layout.layout_toolbar, parent, false)
        return ViewHolder(view)
    }

    /**
     * The holder must be the ViewHolder made by onCreateViewHolder; any other BaseViewHolder2
     * fails this cast.
     */
    override fun onBindViewHolder(hold: BaseViewHolder2) {
        val holder = hold as ViewHolder
        if (Build.VERSION.SDK_INT >= 23) {
            val window: Window = holder.activity.window
            // Assigning this one flag replaces any other system UI visibility flags the window
            // already had.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        if (toolBarData.backgroundRes == 0) {
            holder.rootLayout.setBackgroundResource(R.color.white_color)
        } else {
            holder.rootLayout.setBackgroundResource(toolBarData.backgroundRes)
        }
        // Only ever switches to bold; when bold is false the layout's own typeface stays.
        if (toolBarData.bold) {
            holder.titleView.typeface = Typeface.DEFAULT_BOLD
        }
        // Treated as dp. Zero or negative keeps the layout's size, so a titleSize of 18 becomes
        // 18dp.
        if (toolBarData.titleSize > 0) {
            holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, toolBarData.titleSize.toFloat())
        }
        // An empty title leaves whatever text the layout already shows.
        if (!TextUtils.isEmpty(toolBarData.title)) {
            holder.titleView.text = toolBarData.title
        }
        if (toolBarData.titleColor != 0) {
            holder.titleView.setTextColor(
                r0.getApp().resources.getColor(toolBarData.titleColor)
            )
        }
        if (toolBarData.backIconRes != 0) {
            holder.backIcon.setImageResource(toolBarData.backIconRes)
        } else {
            holder.backIcon.setImageResource(R.mipmap.ic_core_black_back)
        }
        // A color of 0 falls back to R.color.bg_color rather than the layout's color.
        if (toolBarData.rightTextColor != 0) {
            holder.rightTextView.setTextColor(
                r0.getApp().resources.getColor(toolBarData.rightTextColor))
        } else {
            holder.rightTextView.setTextColor(r0.getApp().resources.getColor(R.color.bg_color))
        }
        if (toolBarData.rightTextSize != 0) {
            holder.rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, toolBarData.rightTextSize.toFloat())
        }

        // Back always finishes the hosting Activity; no callback from ToolBarData is involved.
        holder.backIcon.setOnClickListener {
            holder.activity.finish()
        }
        // Right text wins over the right icon: with both set, the icon is never loaded. Clicks
        // forward to rightClickListener and do nothing when it is null.
        if (!TextUtils.isEmpty(toolBarData.rightText)) {
            holder.rightTextView.text = toolBarData.rightText
            holder.rightTextView.setOnClickListener {
                toolBarData.rightClickListener?.onClick(it)
            }
        }else if(toolBarData.rightIconRes > 0){
            holder.rightIcon.setImageResource(toolBarData.rightIconRes)
            holder.rightIcon.setOnClickListener {
                toolBarData.rightClickListener?.onClick(it)
            }
        }
    }

    /**
     * Create a new [ViewHolder] from the given [View]
     *
     * @param rootView The root view of the Holder
     */
    class ViewHolder : BaseViewHolder2{
        val backIcon: ImageView
        val titleView: TextView
        val rightIcon: ImageView
        val rightTextView: TextView
        val rootLayout: ConstraintLayout
        /**
         * The ids must exist in the inflated layout, because each view is looked up once here and
         * reused on every bind.
         */
        constructor(rootView: View): super(rootView) {
            backIcon = rootView.findViewById(R.id.iv_back)
            titleView = rootView.findViewById(R.id.tv_title)
            rightIcon = rootView.findViewById(R.id.iv_right)
            rightTextView = rootView.findViewById(R.id.tv_right)
            rootLayout = rootView.findViewById(R.id.constraint_root)
        }

        /**
         * Assumes the row view was inflated with an Activity context; a wrapped context would fail
         * this cast.
         */
        val activity :Activity
            get() = rootView.context as Activity

    }

}
