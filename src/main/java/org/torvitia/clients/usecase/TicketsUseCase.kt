/*
 * Requests the ticket list for a salon with a user token and passes the TicketsListResponse or the
 * error to a callback. The injected CompositeDisposable is given to the base class in init.
 * postGetTickets registers its forwarding DisposableSingleObserver through
 * addToCompositeIDsposable.
 */
package org.torvitia.clients.usecase

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver

import javax.inject.Inject

import org.torvitia.clients.data.DataRepository
import org.torvitia.clients.data.entitiesanderrors.TicketsListResponse
import org.torvitia.clients.ui.base.callback.BaseDataGetCallback

class TicketsUseCase @Inject constructor
    (private val dataRepository: DataRepository,
     private val compositeDisposable: CompositeDisposable) : AbstractUseCase() {

    init {
        lateinitCompisiteDisposable = compositeDisposable
    }

    // Both overrides pass values through unchanged; nothing is filtered or mapped here.
    fun postGetTickets(callback: BaseDataGetCallback<TicketsListResponse>, token: String, salonCode: String) {
        val disposableSingleObserver = object : DisposableSingleObserver<TicketsListResponse>() {
            override fun onSuccess(result: TicketsListResponse) {
                callback.onSuccess(result)
            }
            override fun onError(error: Throwable) {
                callback.onError(error)
            }
        }
        super.addToCompositeIDsposable(dataRepository.postGetTickets(token, salonCode), disposableSingleObserver)
    }
}
