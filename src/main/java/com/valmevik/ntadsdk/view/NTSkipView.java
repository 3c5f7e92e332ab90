package com.valmevik.ntadsdk.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The splash ad's skip button ("跳过 n"), shown while the ad plays.
 */
public class NTSkipView extends AppCompatTextView {
    public NTSkipView(Context context) {
        super(context);
    }

    public NTSkipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NTSkipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
