package com.ixdevia.happy;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start command: starts the backend replacement, boots the app (ElfinApp and the launcher activity) in
 * Robolectric's sandbox, lets the main looper and the background work finish, and prints the visible screen
 * (view class, id name, text), shown dialogs included. Not a test (surefire does not pick the name).
 * Arg "png" also writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowScreen {

    public static void main(String[] args) throws Exception {
        backend.Backend server = backend.Backend.start();
        System.setProperty(AppTestSupport.API_URL_PROPERTY, server.url());
        Request request = Request.method(ShowScreen.class,
                args.length > 0 && args[0].equals("png") ? "screenshot" : "dump");
        Result r = new JUnitCore().run(request);
        for (Failure f : r.getFailures()) System.err.println(f.getTrace());
        server.stop();
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    private static Activity launch() throws Exception {
        android.content.Context ctx = RuntimeEnvironment.getApplication();
        Intent launch = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        Class<? extends Activity> cls =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity a = Robolectric.buildActivity(cls, launch).setup().get();
        AppTestSupport.settle();
        return a;
    }

    @Test
    public void dump() throws Exception {
        Activity a = launch();
        printScreen(a);
        // Then as a new user goes on: agrees to the privacy terms; the splash hands on to the main tab shell
        // (event 6), which offers the login.
        View agree = find(((FragmentActivity) a).getSupportFragmentManager(), R.id.tv_agree);
        if (agree != null) {
            agree.performClick();
            AppTestSupport.settle();
            printScreen(a);
        }
    }

    private static View find(FragmentManager fm, int id) {
        for (Fragment f : fm.getFragments()) {
            View v = f.getView() == null ? null : f.getView().findViewById(id);
            if (v == null && f.isAdded()) v = find(f.getChildFragmentManager(), id);
            if (v != null) return v;
        }
        return null;
    }

    private static void printScreen(Activity a) {
        System.out.println("== " + a.getClass().getName() + " (application " + a.getApplication().getClass().getName() + ")");
        print(a.getWindow().getDecorView().findViewById(android.R.id.content), 0);
        if (a instanceof FragmentActivity) printDialogs(((FragmentActivity) a).getSupportFragmentManager());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void screenshot() throws Exception {
        Activity a = launch();
        View root = a.getWindow().getDecorView();
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote target/screen.png " + bmp.getWidth() + "x" + bmp.getHeight());
    }

    private static void printDialogs(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof DialogFragment) {
                Dialog d = ((DialogFragment) f).getDialog();
                if (d != null && d.isShowing() && d.getWindow() != null) {
                    System.out.println("== dialog " + f.getClass().getName());
                    print(d.getWindow().getDecorView(), 1);
                }
            }
            if (f.isAdded()) printDialogs(f.getChildFragmentManager());
        }
    }

    static void print(View v, int depth) {
        if (!v.isShown()) return;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < depth; i++) sb.append("  ");
        sb.append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try { sb.append(" #").append(v.getResources().getResourceEntryName(v.getId())); }
            catch (RuntimeException e) { sb.append(" #").append(v.getId()); }
        }
        if (v instanceof TextView) sb.append(" \"").append(((TextView) v).getText()).append('"');
        sb.append(" [").append(v.getLeft()).append(',').append(v.getTop()).append(' ')
          .append(v.getWidth()).append('x').append(v.getHeight()).append(']');
        System.out.println(sb);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i), depth + 1);
        }
    }
}
