package com.valmevik.box.corelibrary.arouter.provider

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * The task module's service ("/task/provider"): the welfare (task centre) tab.
 */
interface ITaskProvider : IProvider {
    fun getTaskFragment(): Fragment
}
