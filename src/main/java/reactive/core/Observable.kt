package reactive.core

/** Another name of RxJava 2's Observable, used as a type only: points at the real class. */
typealias Observable<T> = io.reactivex.Observable<T>
