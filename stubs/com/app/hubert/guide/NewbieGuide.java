// Stand-in for NewbieGuide (the library is not served here): a small own guide overlay, see
// core.Controller.
package com.app.hubert.guide;

import androidx.fragment.app.Fragment;

import com.app.hubert.guide.core.Builder;

public class NewbieGuide {
    public static Builder with(Fragment fragment) {
        return new Builder(fragment.requireActivity());
    }
}
