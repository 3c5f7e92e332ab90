/*
 * Collects shared-element transition pairs for an activity. The window's status bar background
 * (only when asked) and navigation bar background come first, each paired with its own transition
 * name, followed by any pairs the caller passes. All three public builders return the same result.
 */
package com.app.base.common.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TransitionUtils {

    /**
     * 获取状态栏和导航栏加入动画元素的pair
     *
     * @param activity         调用的Activity
     * @param isTransStatusBar 是否包含状态栏
     * @param pairs            自定义的内容区的pair数据
     */
    public static Pair<View, String>[] getTransitionPairs(@NonNull Activity activity, boolean isTransStatusBar, @Nullable Pair... pairs) {
        View decorView = activity.getWindow().getDecorView();
        View statusBar = null;
        if (isTransStatusBar) {
            // Stays null when the status bar is excluded or the view is absent; null views are
            // then skipped.
            statusBar = decorView.findViewById(android.R.id.statusBarBackground);
        }
        View navigationBar =
                decorView.findViewById(android.R.id.navigationBarBackground);
        List<Pair> pairList = new ArrayList<>(3);
        addTransitionPair(statusBar, pairList);
        addTransitionPair(navigationBar, pairList);
        //动画中其他共享元素
        if (pairs != null && !(pairs.length == 1 && pairs[0] == null)) {
            pairList.addAll(Arrays.asList(pairs));
        }
        return pairList.toArray(new Pair[pairList.size()]);
    }

    /** getTransitionPairs under the names its callers use. */
    public static Pair<View, String>[] buildTransitionPairs(@NonNull Activity activity, boolean isTransStatusBar, @Nullable Pair... pairs) {
        return getTransitionPairs(activity, isTransStatusBar, pairs);
    }

    public static Pair<View, String>[] createTransitionPairs(@NonNull Activity activity, boolean isTransStatusBar, @Nullable Pair... pairs) {
        return getTransitionPairs(activity, isTransStatusBar, pairs);
    }

    //添加动画元素的pair
    public static void addTransitionPair(View view, List<Pair> list) {
        if (view == null) return;
        // getTransitionName exists only from Lollipop, so older systems get only the caller's
        // pairs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            list.add(new Pair<View, String>(view, view.getTransitionName()));
        }
    }
}
