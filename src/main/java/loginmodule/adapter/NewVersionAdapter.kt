/*
 * Shows each new-version tip string as a numbered line.
 */
package loginmodule.adapter

import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valmevik.login.R
import com.chad.library.adapter.base.BaseQuickAdapter
import java.util.Locale

internal class NewVersionAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.login_item_new_version) {
    override fun convert(helper: BaseViewHolder, item: String) {
        // adapterPosition starts at zero, so one is added: the first tip "Fix" shows as "1.Fix".
        val position = helper.adapterPosition + 1
        helper.getView<TextView>(R.id.tv_tips).text = String.format(Locale.CHINA, "%d.%s", position, item)
    }
}
