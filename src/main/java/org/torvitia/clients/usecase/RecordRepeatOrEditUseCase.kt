/*
 * Asks the data repository to move an existing client record to a new date and time, and passes
 * the result or error to a caller-supplied callback. The injected CompositeDisposable is handed to
 * the base class when the object is built. The request wraps the callback in a
 * DisposableSingleObserver and registers it through the base class's addToCompositeIDsposable.
 */
package org.torvitia.clients.usecase

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver

import javax.inject.Inject

import org.torvitia.clients.data.DataRepository
import org.torvitia.clients.data.entitiesanderrors.MoveRecordResponse
import org.torvitia.clients.ui.base.callback.BaseDataGetCallback

class RecordRepeatOrEditUseCase @Inject constructor
    (private val dataRepository: DataRepository,
     private val compositeDisposable: CompositeDisposable) : AbstractUseCase() {

    init {
        // This runs during construction, so the base class field is set before
        // postMoveClientRecord can register anything.
        lateinitCompisiteDisposable = compositeDisposable
    }

    fun postMoveClientRecord(callback: BaseDataGetCallback<MoveRecordResponse>, token: String,
                             salonCode: String, recordID: String, recordDate: String, recordTime: String) {
        val disposableSingleObserver = object : DisposableSingleObserver<MoveRecordResponse>() {
            override fun onSuccess(result: MoveRecordResponse) {
                callback.onSuccess(result)
            }
            override fun onError(error: Throwable) {
                callback.onError(error)
            }
        }
        super.addToCompositeIDsposable(dataRepository.postMoveClientRecord(token, salonCode, recordID, recordDate, recordTime), disposableSingleObserver)
    }

}
