/*
 * Forwards fragment lifecycle changes into RxLifecycle event streams. Once registered on a
 * FragmentManager, each callback checks whether the fragment implements LifecycleFragment. If it
 * does, the callback emits the matching FragmentEvent on the subject returned by the fragment's
 * lifecycle(); other fragments are ignored. Events arrive in the order the FragmentManager reports
 * them: ATTACH, CREATE, CREATE_VIEW, START, RESUME on the way up, and PAUSE, STOP, DESTROY_VIEW,
 * DESTROY, DETACH on the way down.
 */
package app.core.common.base.lifecycle;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import io.reactivex.subjects.Subject;

import org.jetbrains.annotations.NotNull;

import com.trello.rxlifecycle2.android.FragmentEvent;

/**
 * Fragment生命周期回调类<br>
 *
 */
public class FragmentLifecycleCallback extends FragmentManager.FragmentLifecycleCallbacks {

    /**
     * Called only after an instanceof check, so the cast cannot fail; the subject each fragment
     * returns receives all of these events.
     */
    private Subject<FragmentEvent> lifecycleOf(Fragment fragment) {
        return ((LifecycleFragment) fragment).lifecycle();
    }

    @Override
    public void onFragmentAttached(@NonNull @NotNull FragmentManager fm, @NonNull @NotNull Fragment f, @NonNull @NotNull Context context) {
        if (f instanceof LifecycleFragment) {
            lifecycleOf(f).onNext(FragmentEvent.ATTACH);
        }
    }

    @Override
    public void onFragmentCreated(@NonNull @NotNull FragmentManager fm, @NonNull @NotNull Fragment f, Bundle savedInstanceState) {
        if (f instanceof LifecycleFragment) {
            lifecycleOf(f).onNext(FragmentEvent.CREATE);

        }
    }

    @Override
    public void onFragmentDestroyed(@NotNull FragmentManager fm, @NotNull Fragment f) {
        if (f instanceof LifecycleFragment) {
            lifecycleOf(f).onNext(FragmentEvent.DESTROY);
        }
    }

    @Override
    public void onFragmentDetached(@NotNull FragmentManager fm, @NotNull Fragment f) {
        if (f instanceof LifecycleFragment) {
            lifecycleOf(f).onNext(FragmentEvent.DETACH);
        }
    }

    @Override
    public void onFragmentPaused(@NotNull FragmentManager fm, @NotNull Fragment f) {
        if (f instanceof LifecycleFragment) {
            lifecycleOf(f).onNext(FragmentEvent.PAUSE);
        }
    }

    @Override
    public void onFragmentResumed(@NotNull FragmentManager fm, @NotNull Fragment f) {
        if (f instanceof LifecycleFragment) {
            lifecycleOf(f).onNext(FragmentEvent.RESUME);
        }
    }

    @Override
    public void onFragmentStarted(@NotNull FragmentManager fm, @NotNull Fragment f) {
        if (f instanceof LifecycleFragment) {
            lifecycleOf(f).onNext(FragmentEvent.START);
        }
    }

    @Override
    public void onFragmentStopped(@NotNull FragmentManager fm, @NotNull Fragment f) {
        if (f instanceof LifecycleFragment) {
            lifecycleOf(f).onNext(FragmentEvent.STOP);
        }
    }

    /**
     * Fires after the fragment's view is created, so subscribers bound to CREATE_VIEW and
     * DESTROY_VIEW can follow the view's lifetime rather than the fragment's.
     */
    @Override
    public void onFragmentViewCreated(@NonNull @NotNull FragmentManager fm, @NonNull @NotNull Fragment f, @NonNull @NotNull View v, Bundle savedInstanceState) {
        if (f instanceof LifecycleFragment) {
            lifecycleOf(f).onNext(FragmentEvent.CREATE_VIEW);
        }
    }

    @Override
    public void onFragmentViewDestroyed(@NotNull FragmentManager fm, @NotNull Fragment f) {
        if (f instanceof LifecycleFragment) {
            lifecycleOf(f).onNext(FragmentEvent.DESTROY_VIEW);
        }
    }
}
