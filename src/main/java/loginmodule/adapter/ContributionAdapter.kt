/*
 * Binds a list of image URL strings to contribution rows, loading each URL into a rounded image
 * view and making the delete icon clickable.
 */
package loginmodule.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valmevik.login.R
import com.blankj.utilcode.util.ActivityUtils as AppUtils
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.base.common.image.loader.ImageLoader
import com.base.common.image.loader.config.ImageRequestBuilder
import com.chad.library.adapter.base.BaseQuickAdapter

internal class ContributionAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.login_item_contribution) {

    init {
        // Registering iv_delete sends taps on the delete icon to the adapter's child-click
        // listener, which is set outside this class.
        addChildClickViewIds(R.id.iv_delete)
    }

    override fun convert(holder: BaseViewHolder, item: String) {
        val ivImg = holder.getView<ImageView>(R.id.iv_img)
        val ivDelete = holder.getView<ImageView>(R.id.iv_delete)
        // Glide's RoundedCorners takes its radius in pixels, so the corners are 10 px on every
        // screen density.
        val request = ImageRequestBuilder.builder()
                .imageView(ivImg)
                .url(item)
                .transformation(RoundedCorners(10))
                .build()
        ImageLoader.getInstance().load(AppUtils.getTopActivity(), request)
    }

}
