/*
 * Loads the certificate list for one salon code and passes the response or failure to the caller's
 * callback. Because the subscription sits in the shared CompositeDisposable, the owner's
 * unSubscribe call cancels it along with any other pending request from this instance.
 */
package org.torvitia.clients.usecase

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver

import javax.inject.Inject

import org.torvitia.clients.data.DataRepository
import org.torvitia.clients.data.entitiesanderrors.CertificatesListResponse
import org.torvitia.clients.ui.base.callback.BaseDataGetCallback

/**
 * use case for certificates data load
 */
class CertificatesUseCase @Inject constructor(  private val dataRepository: DataRepository,
                                                private val compositeDisposable: CompositeDisposable)
    :  AbstractUseCase(){

    init{
        // Wiring the injected container into the base class here lets a view model cancel this
        // request through unSubscribe.
        lateinitCompisiteDisposable = compositeDisposable
    }

    fun postGetCertificates(callback: BaseDataGetCallback<CertificatesListResponse>, token: String, salonCode:String){

        // The observer does nothing but relay. Response checks such as error codes belong to the
        // callback.
        val observer = object : DisposableSingleObserver<CertificatesListResponse>() {

            override fun onSuccess(result: CertificatesListResponse) {
                callback.onSuccess(result)
            }

            override fun onError(error: Throwable) {
                callback.onError(error)
            }
        }
        //subscribe
        addToCompositeIDsposable(dataRepository.postGetCertificates(token, salonCode), observer)
    }
}
