/*
 * Opens SeriesDetailActivity for a SerialCard and animates the tapped view into the detail screen
 * as a shared element.
 */
package ui.navigation;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;

import com.app.base.common.utils.TransitionUtils;

import com.valmevik.box.corelibrary.R;
import com.valmevik.box.corelibrary.bean.SerialCard;

import home.mvp.view.act.SeriesDetailActivity;

/**
 * <pre>
 *     desc   : 系列跳转
 * </pre>
 */
public class SeriesNavigator {
    public static void start(Activity activity,View view,SerialCard serialCard){
        // The tapped view is paired with the transition name from
        // core_transition_series_detail_top_img, and the detail screen's view needs that same name
        // for the animation to connect.
        Pair<View, String>[] pairs = TransitionUtils.createTransitionPairs(activity, false, new Pair<>(view, activity.getString(R.string.core_transition_series_detail_top_img)));
        Intent intent = new Intent(activity, SeriesDetailActivity.class);
        // Code reading the card back out of the intent must use this exact KEY_SERIES_DATA key.
        intent.putExtra("KEY_SERIES_DATA", serialCard);
        activity.startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(activity, pairs).toBundle());
    }
}
