package oflrnq.tyuiop.d0

/** Scrambled name of RxJava 2's CompositeDisposable: points at the real class. */
typealias rtyuio_2 = io.reactivex.disposables.CompositeDisposable
