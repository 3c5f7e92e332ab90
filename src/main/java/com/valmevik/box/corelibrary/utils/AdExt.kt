package com.valmevik.box.corelibrary.utils

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity

/**
 * Banner and feed ad slots of the dialogs (from = the placement's page name, width in px). The ad
 * network here has no banner or feed ad to give, so the slot is emptied and hidden.
 */
fun loadAd(activity: FragmentActivity?, from: String, width: Int, container: ViewGroup?) {
    container?.removeAllViews()
    container?.visibility = View.GONE
}

@JvmName("loadAdOn")
fun FragmentActivity.loadAd(from: String, width: Int, container: ViewGroup?) = loadAd(this, from, width, container)

fun FragmentActivity.showAdView(from: String, width: Int, container: ViewGroup?) = loadAd(this, from, width, container)

fun showNativeAd(activity: FragmentActivity?, from: String, width: Int, container: ViewGroup?) = loadAd(activity, from, width, container)

fun FragmentActivity.loadBannerAd(from: String, width: Int, container: ViewGroup?) = loadAd(this, from, width, container)

/** Shown while a rewarded video is being fetched; its callbacks hide it again. */
fun Activity.openGameCenter() = showLoading(this)
