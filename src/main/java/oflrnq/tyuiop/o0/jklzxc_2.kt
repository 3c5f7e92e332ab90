package oflrnq.tyuiop.o0

/** Scrambled name of RxJava 2's Subject, used as a type only: points at the real class. */
typealias jklzxc_2<T> = io.reactivex.subjects.Subject<T>
