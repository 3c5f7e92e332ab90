// Stand-in for NewbieGuide's RelativeGuide (the library is not served here): a layout placed on
// one side (a Gravity) of a highlight, padding pixels away.
package com.app.hubert.guide.model;

import android.view.View;

import com.app.hubert.guide.core.Controller;

public class RelativeGuide {
    public final int layout;
    public final int gravity;
    public final int padding;

    public RelativeGuide(int layout, int gravity) {
        this(layout, gravity, 0);
    }

    public RelativeGuide(int layout, int gravity, int padding) {
        this.layout = layout;
        this.gravity = gravity;
        this.padding = padding;
    }

    /** Called once the layout is inflated and placed; subclasses may animate it. */
    public void onLayoutInflated(View view, Controller controller) {
    }
}
