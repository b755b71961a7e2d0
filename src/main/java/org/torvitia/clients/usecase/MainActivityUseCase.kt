/*
 * Loads data for the salons named in salonCodes and passes the response or error unchanged to the
 * caller's callback. The request runs on the computation scheduler and the callback runs on the
 * main thread. Its subscription joins the injected container so that unSubscribe can cancel it.
 */
package org.torvitia.clients.usecase

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver

import javax.inject.Inject

import org.torvitia.clients.data.DataRepository
import org.torvitia.clients.data.entitiesanderrors.GetSalonsDataResponse
import org.torvitia.clients.ui.base.callback.BaseDataGetCallback

/**
 * use case for salons data load
 */
class MainActivityUseCase @Inject constructor( private val dataRepository: DataRepository,
                                               private val compositeDisposable: CompositeDisposable)
    :  AbstractUseCase(){

    init{
        lateinitCompisiteDisposable = compositeDisposable
    }

    /**
     * Unlike the other requests, salonCodes comes before token here, and the same order is passed
     * to the repository.
     */
    fun getSalonsData(callback: BaseDataGetCallback<GetSalonsDataResponse>, salonCodes:String, token: String){

        val observer = object : DisposableSingleObserver<GetSalonsDataResponse>() {

            override fun onSuccess(result: GetSalonsDataResponse) {
                callback.onSuccess(result)
            }

            override fun onError(error: Throwable) {
                callback.onError(error)
            }
        }
        //subscribe
        addToCompositeIDsposable(dataRepository.getSalonsData(salonCodes, token), observer)
    }
}
