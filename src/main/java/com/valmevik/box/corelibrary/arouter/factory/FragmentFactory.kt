package com.valmevik.box.corelibrary.arouter.factory

import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * FragmentFactory 定义一个对外获取Fragment页面的接口
 */
interface FragmentFactory : IProvider {
    /**
     * @param position 对应不同Fragment页面,这里以位置为参数
     * @return 页面
     */
    fun getFragment(position: Int): Fragment?
}
