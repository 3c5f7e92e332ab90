package com.valmevik.box.corelibrary.arouter.provider

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * The home module's service ("/home/page"): the start-up and main fragments, and its dialogs.
 */
interface IHomeProvider : IProvider {
    /** The cold-start splash that MainActivity shows first. */
    fun getLaunchFragment(): Fragment

    /** The tab shell that replaces the splash. */
    fun getMainFragment(): Fragment

    fun getSplashFragment(bundle: Bundle?): Fragment

    fun getHomeFragment(): Fragment

    fun getIndexFragment(index: Int): Fragment

    fun getBundleFragment(bundle: Bundle?): Fragment

    fun showDialog(activity: FragmentActivity, fragmentManager: FragmentManager, index: Int, from: String)

    fun showDialog(
        activity: FragmentActivity, index: Int, fragmentManager: FragmentManager,
        time: Long, onClickListener: View.OnClickListener?, from: String
    )

    fun openHomePage(activity: FragmentActivity, fragmentManager: FragmentManager, index: Int, from: String) =
        showDialog(activity, fragmentManager, index, from)

    fun openHomePageWithListener(
        activity: FragmentActivity, index: Int, fragmentManager: FragmentManager,
        id: Long, listener: View.OnClickListener?, from: String
    ) = showDialog(activity, index, fragmentManager, id, listener, from)
}
