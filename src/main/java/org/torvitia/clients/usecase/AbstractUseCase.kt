/*
 * Runs each request Single on the computation scheduler, delivers its result on the main thread,
 * and collects the subscriptions so that unSubscribe cancels any that are still pending.
 */
package org.torvitia.clients.usecase

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

/**
 * base class
 * manage disposables lifecycle
 */
abstract class AbstractUseCase {

    /**
     * Subclasses assign this in init. Before that, both methods throw
     * UninitializedPropertyAccessException.
     */
    lateinit var lateinitCompisiteDisposable: CompositeDisposable

    //genereic method to assign observable to corresponding observer
    fun <T> addToCompositeIDsposable(single: Single<T>, disposableSingleObserver: DisposableSingleObserver<T>) {
        val observer = single.subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(disposableSingleObserver)
        lateinitCompisiteDisposable.add(observer)
    }

    fun unSubscribe() {
        // Unlike dispose, clear leaves the container open, so later requests can still be added.
        lateinitCompisiteDisposable.clear()
    }
}
