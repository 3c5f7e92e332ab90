/*
 * Base for observers, with onError and onNext doing nothing unless overridden.
 */
package base.common.mvp.component

abstract class BaseObserver<T> {
    open fun onError(t: Throwable) {
    }

    open fun onNext(t: T) {
    }
}
