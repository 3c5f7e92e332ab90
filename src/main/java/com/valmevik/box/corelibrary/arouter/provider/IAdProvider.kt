package com.valmevik.box.corelibrary.arouter.provider

import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.facade.template.IProvider
import app.core.base.common.ad.AdCallback as AdInfo
import com.valmevik.box.corelibrary.nicedialog.BaseNiceDialog as AdDialog

/**
 * The ad module's service ("/ad/provider"). showNtAd and the six-argument showAd are the names
 * RouterHelper calls.
 */
interface IAdProvider : IProvider {
    fun showAd(activity: FragmentActivity, ntAdId: String, comeFrom: String, info: AdInfo?, newInfoSuccess: Boolean)

    fun showAdWithDialog(activity: FragmentActivity, adId: String, from: String, type: Int, style: Int, dialog: AdDialog)

    fun showAd(activity: FragmentActivity, adId: String, from: String, position: Int, adType: Int, dialog: AdDialog) =
        showAdWithDialog(activity, adId, from, position, adType, dialog)

    fun showNtAd(activity: FragmentActivity, ntAdId: String, comeFrom: String, adCallback: AdInfo?, autoLoad: Boolean) =
        showAd(activity, ntAdId, comeFrom, adCallback, autoLoad)
}
