/*
 * Loads one client record, loads an employee's data and cancels a client record, passing each
 * result to a BaseDataGetCallback typed to its response. Each method wraps the callback in a new
 * DisposableSingleObserver that relays onSuccess and onError unchanged. It then gives the
 * repository request and the observer to addToCompositeIDsposable. That call relies on the
 * CompositeDisposable that init copies into the inherited field during construction. No result is
 * transformed or validated here; anything beyond plain forwarding is left to the repository and
 * the callback.
 */
package org.torvitia.clients.usecase

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver

import javax.inject.Inject

import org.torvitia.clients.data.DataRepository
import org.torvitia.clients.data.entitiesanderrors.ClientOneRecordResponse
import org.torvitia.clients.data.entitiesanderrors.EmployeeDataResponse
import org.torvitia.clients.data.entitiesanderrors.MoveRecordResponse
import org.torvitia.clients.ui.base.callback.BaseDataGetCallback

class RecordDescriptionUseCase @Inject constructor(
    private val dataRepository: DataRepository, private val compositeDisposable: CompositeDisposable
) : AbstractUseCase() {

    init {
        lateinitCompisiteDisposable = compositeDisposable
    }

    /**
     * salonCode and recordId may be null and reach the repository unchanged; token comes first
     * both in this signature and in the repository call.
     */
    fun postGetOneRecord(
        callback: BaseDataGetCallback<ClientOneRecordResponse>,
        token: String, salonCode: String?, recordId: String?
    ) {
        val observer = object : DisposableSingleObserver<ClientOneRecordResponse>() {
            override fun onSuccess(result: ClientOneRecordResponse) {
                callback.onSuccess(result)
            }

            override fun onError(error: Throwable) {
                callback.onError(error)
            }
        }
        addToCompositeIDsposable(dataRepository.postGetOneRecord(token, salonCode, recordId), observer)
    }

    /**
     * Takes no token: only salonId and employeeId are sent, in that order.
     */
    fun getEmployeeData(callback: BaseDataGetCallback<EmployeeDataResponse>, salonId: String, employeeId: String) {
        val observer = object : DisposableSingleObserver<EmployeeDataResponse>() {
            override fun onSuccess(result: EmployeeDataResponse) {
                callback.onSuccess(result)
            }

            override fun onError(error: Throwable) {
                callback.onError(error)
            }
        }
        addToCompositeIDsposable(dataRepository.getEmployeeData(salonId, employeeId), observer)
    }

    /**
     * Passes token, salonCode and recordID in the order received; the outcome reaches the callback
     * as a MoveRecordResponse or an error.
     */
    fun postCancelClientRecord(callback: BaseDataGetCallback<MoveRecordResponse>,
                               token: String, salonCode: String, recordID: String) {
        val observer = object : DisposableSingleObserver<MoveRecordResponse>() {
            override fun onSuccess(result: MoveRecordResponse) {
                callback.onSuccess(result)
            }

            override fun onError(error: Throwable) {
                callback.onError(error)
            }
        }
        addToCompositeIDsposable(dataRepository.postCancelClientRecord(token, salonCode, recordID), observer)
    }
}
