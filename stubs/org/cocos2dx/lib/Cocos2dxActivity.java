// Stand-in for the Cocos2d-x engine's activity (the engine, its native library and game scenes
// cannot be had): a FragmentActivity with no GL view. getGLSurfaceView() is always null, so the
// app's bridge never reaches the native postEvent.
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

public class Cocos2dxActivity extends FragmentActivity {
    private static Context sContext;

    public static Context getContext() {
        return sContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (sContext == this) {
            sContext = null;
        }
    }

    public GLSurfaceView getGLSurfaceView() {
        return null;
    }

    /** The engine's resume after a dialog; there is no engine loop to resume. */
    public void resumeCocos() {
    }
}
