/*
 * Resolves a route path through ARouter and casts the navigation result to a Fragment.
 */
package com.app.core.library.application

import androidx.fragment.app.Fragment

/**
 * 通过路由路径获取Fragment
 */
class ModuleFragmentFactory {

    fun createFragment(path: String?): Fragment? {
        return com.alibaba.android.arouter.launcher.ARouter.getInstance().build(path).navigation() as Fragment
    }

}
