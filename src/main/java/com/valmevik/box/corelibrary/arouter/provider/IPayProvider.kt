/*
 * Declares an ARouter provider that shows pay dialogs through a FragmentManager. One variant is
 * keyed by a tag, and the other by a type with an optional dismiss listener.
 */
package com.valmevik.box.corelibrary.arouter.provider

import android.content.DialogInterface

import androidx.fragment.app.FragmentManager

import com.alibaba.android.arouter.facade.template.IProvider

interface IPayProvider : IProvider {
    /**
     * 显示虚拟支付弹窗
     */
    fun showPayDialog(fragmentManager: FragmentManager, tag: String)

    /**
     * 显示支付弹窗
     */
    fun showPayDialog(fragmentManager: FragmentManager, type: Int, listener: DialogInterface.OnDismissListener? = null)

    /**
     * Forwards to the type-based showPayDialog with the same arguments.
     */
    fun showPay(fragmentManager: FragmentManager, type: Int, listener: DialogInterface.OnDismissListener? = null) =
        showPayDialog(fragmentManager, type, listener)
}
