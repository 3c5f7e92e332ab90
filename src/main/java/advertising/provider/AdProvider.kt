/*
 * Registers this IAdProvider under the ARouter path "/ad/provider" so callers can look it up by
 * that path without depending on the ad SDK, and passes both ad calls with their arguments
 * unchanged to the static AdHelper in adsdk.helper.core.
 */
package advertising.provider

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.valmevik.box.corelibrary.arouter.provider.IAdProvider
import app.core.base.common.ad.AdCallback as AdInfo
import com.valmevik.box.corelibrary.nicedialog.BaseNiceDialog as AdDialog

@Route(path = "/ad/provider")
class AdProvider : IAdProvider {

    /**
     * Empty because the provider keeps no state, so there is nothing to set up.
     */
    override fun init(context: Context?) {
    }

    override fun showAd(activity: FragmentActivity,
        ntAdId: String, comeFrom: String, info: AdInfo?, newInfoSuccess: Boolean) {
        adsdk.helper.core.AdHelper.showAd(activity, ntAdId,comeFrom, info, newInfoSuccess)
    }

    override fun showAdWithDialog(activity: FragmentActivity,
                        adId: String,from: String,type: Int,style: Int,dialog: AdDialog) {
        adsdk.helper.core.AdHelper.showAdWithDialog(activity, adId, from, type , style, dialog)
    }

}
