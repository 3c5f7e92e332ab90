/*
 * Extends the AppBarLayout coordinator behavior so that an upward fling inside a RecyclerView can
 * carry on into expanding the app bar once the list reaches its top. onNestedPreScroll records the
 * last scroll direction. onNestedPreFling and onNestedFling attach a shared FlingListener to the
 * RecyclerView and store the layouts, target and velocity in it. The listener sums scrolled
 * distance. When scrolling goes idle with the first item flush at the top, it passes a scaled
 * velocity back through dispatchNestedFling, then detaches and resets. On touch down, the
 * superclass's own fling animation is stopped by reading its private "scroller" field through
 * reflection.
 */
package com.valmevik.box.corelibrary.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.reflect.Field;

public final class FlingBehavior extends AppBarLayout.Behavior {

    /**
     * One listener per behavior, reused across flings; each fling overwrites its fields.
     */
    public FlingListener flingListener;

    /**
     * True when the last pre-scroll had positive dy; onNestedFling uses it to correct the sign of
     * the fling velocity.
     */
    public boolean isScrollingDown;

    public FlingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        flingListener = new FlingListener(context);
    }

    /**
     * Passes the fling straight to the default AppBarLayout handling.
     */
    public boolean dispatchNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout child,
                                       View target, float velocityX, float velocityY,
                                       boolean consumed) {
        // Calling super directly skips this class's onNestedFling override, so the re-dispatched
        // velocity is neither sign-corrected again nor recaptured into the listener.
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }

    @Override
    public boolean onNestedPreFling(@NonNull CoordinatorLayout coordinatorLayout,
                                    @NonNull AppBarLayout child, @NonNull View target,
                                    float velocityX, float velocityY) {
        if (target instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) target;
            // Removing before adding keeps the listener registered at most once on the list,
            // however many flings start.
            recyclerView.removeOnScrollListener(flingListener);
            recyclerView.addOnScrollListener(flingListener);
            flingListener.coordinatorLayout = coordinatorLayout;
            flingListener.appBarLayout = child;
            flingListener.targetView = target;
            flingListener.velocityX = velocityX;
            flingListener.velocityY = velocityY;
            // totalDy is left as is here; onNestedFling clears it when it captures an upward
            // fling.
            flingListener.isFlinging = false;
        }

        return super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target,
                                  int dx, int dy, int[] consumed, int type) {
        // During a non-touch (fling) pre-scroll with the app bar offset at 0, i.e. fully expanded,
        // the target's nested scroll is stopped so momentum does not keep pushing against the
        // expanded bar.
        if (type == ViewCompat.TYPE_NON_TOUCH &&
                getTopAndBottomOffset() == 0) {
            ViewCompat.stopNestedScroll(target, type);
        }
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        // Direction is recorded after the default handling, for the next onNestedFling.
        isScrollingDown = (dy > 0);
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        try {
            // Aborting the superclass scroller on touch down makes a finger halt a running app bar
            // fling at once. Any reflection failure is printed, and normal interception still
            // runs.
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                Object scroller = getPrivateField(this, "scroller");

                if (scroller != null && scroller instanceof OverScroller) {
                    OverScroller overScroller = (OverScroller) scroller;
                    overScroller.abortAnimation();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onInterceptTouchEvent(parent, child, ev);
    }


    private Object getPrivateField(Object obj, String fieldName) {
        Object object = null;
        try {
            //get field
            //getSuperclass获取直接允许该Class对象的父类的class对象。
            Field field = null;
            // Walks from the runtime class up through its superclasses, because getDeclaredField
            // only finds a private field on the class that declares it.
            for (Class<?> clazz = obj.getClass(); field == null && clazz != null; clazz = clazz.getSuperclass()) {
                try {
                    field = clazz.getDeclaredField(fieldName);
                } catch (NoSuchFieldException ignored) {
                }
            }
            // If no class declares the field, field is still null here; the resulting exception is
            // caught and null is returned.
            field.setAccessible(true);//setAccessible启用和禁用对Java语言的访问检查
            object = field.get(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    @Override
    public boolean onNestedFling(@NonNull CoordinatorLayout coordinatorLayout,
                                 @NonNull AppBarLayout child, @NonNull View target,
                                 float velocityX, float velocityY, boolean consumed) {
        // The velocity is negated when its sign disagrees with the last recorded scroll direction.
        // For example, velocityY 800 with isScrollingDown false gives -800, while velocityY -800
        // with isScrollingDown false stays -800.
        float realVY = ((velocityY > 0 && !isScrollingDown) || (velocityY < 0 && isScrollingDown)) ? -velocityY : velocityY;
        // Only upward (negative) flings on a RecyclerView are captured, since only they can reach
        // the list top and continue into the app bar.
        if (target instanceof RecyclerView && realVY < 0) {
            flingListener.coordinatorLayout = coordinatorLayout;
            flingListener.appBarLayout = child;
            flingListener.targetView = target;
            flingListener.velocityX = velocityX;
            flingListener.velocityY = realVY;
            flingListener.isFlinging = consumed;
            flingListener.totalDy = 0;
        }

        // The default handling receives the corrected velocity, not the raw one.
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, realVY, consumed);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child,
                                  View target, int dx, int dy, int[] consumed) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
        // This older overload without a type also records direction, so both dispatch paths keep
        // isScrollingDown current.
        isScrollingDown = (dy > 0);
    }

    public class FlingListener extends RecyclerView.OnScrollListener {
        public CoordinatorLayout coordinatorLayout;
        public AppBarLayout appBarLayout;
        public View targetView;
        public float velocityX;
        public float velocityY;
        public boolean isFlinging;
        /**
         * Sum of dy over every scroll callback since the last reset; upward scrolling makes it
         * negative, so its absolute value is used later.
         */
        public int totalDy = 0;

        public FlingListener(Context context) {
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            totalDy += dy;
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Work happens only once scrolling settles; every idle ends in reset, even when
            // nothing was captured.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (appBarLayout != null && targetView != null && coordinatorLayout != null && targetView instanceof RecyclerView) {
                    RecyclerView recyclerView1 = (RecyclerView) targetView;
                    View firstVisiableChildView = recyclerView.getChildAt(0);
                    int itemPosition = recyclerView.getChildAdapterPosition(firstVisiableChildView);
                    // The list is at its very top only when the first attached child is adapter
                    // position 0 and sits at y 0.
                    if ((itemPosition == 0) && (firstVisiableChildView.getY() == 0)) {
                        //滚动到顶部
                        int velocityYInished = (int) ((velocityY / (Math.abs(totalDy) + appBarLayout.getMeasuredHeight())) * appBarLayout.getMeasuredHeight());
                        // The remaining velocity is scaled by header height over distance
                        // travelled plus header height. For example, velocityY -3000, totalDy -900
                        // and header 300 give -3000 / 1200 * 300 = -750.
                        dispatchNestedFling(coordinatorLayout, appBarLayout, targetView, velocityX, velocityYInished, false);
                    }
                    // The listener detaches whether or not the top was reached, so each fling
                    // registers it afresh.
                    recyclerView1.removeOnScrollListener(this);
                }
                // Clearing the references stops a later idle state from acting on a stale layout
                // or velocity.
                reset();
            }
        }

        public void reset() {
            totalDy = 0;
            appBarLayout = null;
            targetView = null;
            coordinatorLayout = null;
            velocityX = 0.0f;
            velocityY = 0.0f;
            isFlinging = false;
        }
    }
}
