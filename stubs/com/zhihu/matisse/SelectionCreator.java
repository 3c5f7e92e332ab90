// Stand-in for Matisse's SelectionCreator (the library is not served here): forResult opens the
// system picker (ACTION_GET_CONTENT) for the chosen types. Options that only shape Matisse's own
// grid are accepted and have no effect on the system picker.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;

import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.Set;

public class SelectionCreator {
    private final Activity activity;
    private final Set<MimeType> mimeTypes;

    SelectionCreator(Activity activity, Set<MimeType> mimeTypes) {
        this.activity = activity;
        this.mimeTypes = mimeTypes;
        Matisse.maxSelectable = 1;
    }

    public SelectionCreator thumbnailScale(float scale) {
        return this;
    }

    public SelectionCreator imageEngine(GlideEngine engine) {
        return this;
    }

    public SelectionCreator countable(boolean countable) {
        return this;
    }

    /** The system picker offers no camera, so nothing is captured. */
    public SelectionCreator capture(boolean enable) {
        return this;
    }

    public SelectionCreator captureStrategy(CaptureStrategy strategy) {
        return this;
    }

    /** The system picker does not crop, so the ratio is not applied. */
    public SelectionCreator cropRatio(Point ratio) {
        return this;
    }

    public SelectionCreator originalEnable(boolean enable) {
        return this;
    }

    public SelectionCreator maxSelectable(int maxSelectable) {
        Matisse.maxSelectable = Math.max(1, maxSelectable);
        return this;
    }

    public void forResult(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        boolean allImages = true;
        String[] types = new String[mimeTypes.size()];
        int i = 0;
        for (MimeType type : mimeTypes) {
            types[i++] = type.mimeTypeName;
            allImages &= type.mimeTypeName.startsWith("image/");
        }
        intent.setType(allImages ? "image/*" : "*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, types);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, Matisse.maxSelectable > 1);
        activity.startActivityForResult(intent, requestCode);
    }
}
