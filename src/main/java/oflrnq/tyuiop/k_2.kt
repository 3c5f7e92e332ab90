package oflrnq.tyuiop

/** Scrambled name of RxJava 2's Observable, used as a type only: points at the real class. */
typealias k_2<T> = io.reactivex.Observable<T>
