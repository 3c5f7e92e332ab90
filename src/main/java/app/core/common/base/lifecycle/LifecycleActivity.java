package app.core.common.base.lifecycle;

/**
 * 可以获得生命周期的Activity
 * <br>
 *
 */
public interface LifecycleActivity extends LifecycleSource<com.trello.rxlifecycle2.android.ActivityEvent> {


}
