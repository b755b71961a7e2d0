/*
 * Loads one page of a salon's deposits and passes the result or error to the caller's callback. It
 * shares DepositesListResponse with the bonuses request but calls a different repository method.
 * The container set in init collects the subscription so unSubscribe can cancel it.
 */
package org.torvitia.clients.usecase

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver

import javax.inject.Inject

import org.torvitia.clients.data.DataRepository
import org.torvitia.clients.data.entitiesanderrors.DepositesListResponse
import org.torvitia.clients.ui.base.callback.BaseDataGetCallback

/**
 * use case for deposits data load
 */
class DepositsUseCase @Inject constructor(  private val dataRepository: DataRepository,
                                            private val compositeDisposable: CompositeDisposable)
    :  AbstractUseCase(){

    init{
        lateinitCompisiteDisposable = compositeDisposable
    }

    /**
     * Both callback methods run on the main thread because of the schedulers set in the base
     * class. pageNumber and perPage are passed on without checks.
     */
    fun postGetDeposits(callback: BaseDataGetCallback<DepositesListResponse>, token: String, salonCode:String, pageNumber:Int, perPage:Int){

        val observer = object : DisposableSingleObserver<DepositesListResponse>() {

            override fun onSuccess(result: DepositesListResponse) {
                callback.onSuccess(result)
            }

            override fun onError(error: Throwable) {
                callback.onError(error)
            }
        }
        //subscribe
        addToCompositeIDsposable(dataRepository.postGetDeposits(token, salonCode, pageNumber, perPage), observer)
    }
}
