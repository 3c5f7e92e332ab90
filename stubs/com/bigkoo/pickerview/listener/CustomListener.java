// Stand-in for Android-PickerView's custom-layout callback (the library is not served here).
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
