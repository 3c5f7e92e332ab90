/*
 * Exposes a component's lifecycle as an Rx subject of events of type E.
 */
package app.core.common.base.lifecycle;

import androidx.annotation.NonNull;

import io.reactivex.subjects.Subject;

/**
 * 可以获得生命周期的组件
 *
 *
 * @param <E> 生命周期事件类型
 */
public interface LifecycleSource<E> {

    @NonNull
    Subject<E> lifecycle();

}
