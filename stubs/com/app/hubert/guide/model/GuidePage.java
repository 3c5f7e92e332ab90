// Stand-in for NewbieGuide's GuidePage (the library is not served here): a page's layout and the
// views it highlights.
package com.app.hubert.guide.model;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class GuidePage {
    public int layoutRes;
    public final List<View> highlights = new ArrayList<>();
    public final List<HighlightOptions> options = new ArrayList<>();

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    public GuidePage setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }

    public GuidePage addHighLightWithOptions(View view, HighlightOptions options) {
        highlights.add(view);
        this.options.add(options);
        return this;
    }
}
