package oflrnq.tyuiop.d0

/** Scrambled name of RxJava 2's Disposable, used as a type only: points at the real class. */
typealias fghjkl_2 = io.reactivex.disposables.Disposable
