package app.core.common.base.lifecycle;

import com.trello.rxlifecycle2.android.FragmentEvent;

/**
 * 带有生命周期的fragment
 * <br>
 *
 */
public interface LifecycleFragment extends LifecycleSource<FragmentEvent> {


}
