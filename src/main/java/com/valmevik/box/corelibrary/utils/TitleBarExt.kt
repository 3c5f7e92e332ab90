package com.valmevik.box.corelibrary.utils

import alvivio.f.rtyuio.tyuiop.jkfpqk.ToolBarData
import alvivio.f.rtyuio.tyuiop.jkfpqk.ToolBarItem
import android.app.Activity
import android.view.ViewGroup
import android.widget.LinearLayout
import app.loading.state.LoadingController
import com.dylanc.loadinghelper.LoadingHelper

/**
 * Puts the title bar ([ToolBarItem]) above the activity's page and the page inside a LoadingHelper,
 * whose state views then cover the page only. Call after setContentView.
 */
fun initLoadingHelper(activity: Activity, toolBarData: ToolBarData): LoadingHelper {
    val content = activity.findViewById<ViewGroup>(android.R.id.content)
    val helper = LoadingHelper(activity)
    val page = content.getChildAt(0)
    content.removeView(page)
    val column = LinearLayout(activity)
    column.orientation = LinearLayout.VERTICAL
    val item = ToolBarItem(toolBarData)
    val holder = item.onCreateViewHolder(activity.layoutInflater, column)
    item.onBindViewHolder(holder)
    column.addView(holder.rootView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    column.addView(page, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
    content.addView(column, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    return helper
}

fun setupTitleBar(activity: Activity, toolBarData: ToolBarData): LoadingController =
    LoadingController(initLoadingHelper(activity, toolBarData))

fun methodTag(activity: Activity, toolBarData: ToolBarData) {
    initLoadingHelper(activity, toolBarData)
}

fun setToolbar(activity: Activity, toolBarData: ToolBarData) = methodTag(activity, toolBarData)

fun setTitleBar(activity: Activity, toolBarData: ToolBarData) = methodTag(activity, toolBarData)

fun Activity.setupToolbar(toolBarData: ToolBarData) = methodTag(this, toolBarData)
