package app.core.common.base.lifecycle;

import androidx.annotation.NonNull;

import oflrnq.tyuiop.o0.jklzxc_2;

/**
 * 可以获得生命周期的组件
 *
 *
 * @param <E> 生命周期事件类型
 */
public interface LifecycleSource<E> {

    /**
     * Must never return null, because FragmentLifecycleCallback calls onNext on the result
     * directly.
     */
    @NonNull
    jklzxc_2<E> lifecycle();

}
