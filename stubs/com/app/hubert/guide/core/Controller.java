// Stand-in for NewbieGuide's Controller (the library is not served here): shows the pages one at
// a time over the activity's content, once per label (counted in SharedPreferences "NewbieGuide")
// unless alwaysShow; a tap outside a clickable highlight goes to the next page, and past the last
// page the guide is removed.
package com.app.hubert.guide.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;

public class Controller {
    private static final String PREFS = "NewbieGuide";

    private final Builder builder;
    private final SharedPreferences prefs;
    private GuideLayout current;
    private int index;

    Controller(Builder builder) {
        this.builder = builder;
        prefs = builder.activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void show() {
        if (current != null || builder.pages.isEmpty()) {
            return;
        }
        int shown = prefs.getInt(builder.label, 0);
        if (!builder.alwaysShow && shown > 0) {
            return;
        }
        prefs.edit().putInt(builder.label, shown + 1).apply();
        index = 0;
        showPage();
        if (builder.listener != null) {
            builder.listener.onShowed(this);
        }
    }

    /** Lets the guide with this label show again. */
    public void resetLabel(String label) {
        prefs.edit().remove(label).apply();
    }

    public void remove() {
        if (current == null) {
            return;
        }
        ((ViewGroup) current.getParent()).removeView(current);
        current = null;
        if (builder.listener != null) {
            builder.listener.onRemoved(this);
        }
    }

    void next() {
        if (index + 1 >= builder.pages.size()) {
            remove();
            return;
        }
        ((ViewGroup) current.getParent()).removeView(current);
        index++;
        showPage();
    }

    private void showPage() {
        ViewGroup content = builder.activity.findViewById(android.R.id.content);
        current = new GuideLayout(builder.activity, content, builder.pages.get(index), this);
        content.addView(current, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
