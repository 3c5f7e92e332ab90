/*
 * Declares an ARouter provider that supplies a gallery Fragment, and getGalleryFragment returns
 * whatever getFragment gives.
 */
package com.valmevik.box.corelibrary.arouter.provider

import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.facade.template.IProvider

interface IGalleryProvider : IProvider {
    fun getFragment(): Fragment

    fun getGalleryFragment(): Fragment = getFragment()
}
