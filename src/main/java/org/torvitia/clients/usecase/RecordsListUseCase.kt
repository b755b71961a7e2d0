/*
 * Fetches one page of a salon's client records and, as a separate step, turns such a response into
 * list items, passing each result to a callback. Both methods wrap their callback in a
 * DisposableSingleObserver that forwards success and error unchanged. They register it through the
 * base class, which received the injected CompositeDisposable in init. mapRecordsData accepts the
 * ClientRecordsResponse type that postGetClientsRecords delivers, so a caller can chain the two.
 */
package org.torvitia.clients.usecase

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver

import java.util.ArrayList

import javax.inject.Inject

import org.torvitia.clients.data.DataRepository
import org.torvitia.clients.data.entitiesanderrors.ClientRecordsResponse
import org.torvitia.clients.ui.base.callback.BaseDataGetCallback
import org.torvitia.clients.ui.base.listadapters.RecordItem

class RecordsListUseCase @Inject constructor
    (private val dataRepository: DataRepository,
     private val compositeDisposable: CompositeDisposable) : AbstractUseCase() {

    init {
        lateinitCompisiteDisposable = compositeDisposable
    }

    // page and perPage go to the repository unchanged; nothing here checks their range, so any
    // paging limits are applied further down.
    fun postGetClientsRecords(callback: BaseDataGetCallback<ClientRecordsResponse>, token: String,
                              salonCode: String, page: Int, perPage: Int) {
        val disposableSingleObserver = object : DisposableSingleObserver<ClientRecordsResponse>() {
            override fun onSuccess(result: ClientRecordsResponse) {
                callback.onSuccess(result)
            }
            override fun onError(error: Throwable) {
                callback.onError(error)
            }
        }
        super.addToCompositeIDsposable(dataRepository.postGetClientsRecords(token, salonCode, page, perPage), disposableSingleObserver)
    }

    // The mapping itself happens in the repository, not here; this method only subscribes to it,
    // so an exception raised while mapping reaches the caller through callback.onError.
    fun mapRecordsData(callback: BaseDataGetCallback<ArrayList<RecordItem>>, clientRecordsResponse: ClientRecordsResponse) {
        val disposableSingleObserver = object : DisposableSingleObserver<ArrayList<RecordItem>>() {
            override fun onSuccess(result: ArrayList<RecordItem>) {
                callback.onSuccess(result)
            }
            override fun onError(error: Throwable) {
                callback.onError(error)
            }
        }
        super.addToCompositeIDsposable(dataRepository.mapRecordsData(clientRecordsResponse), disposableSingleObserver)
    }
}
