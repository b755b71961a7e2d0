/*
 * Supports booking an appointment in three calls: listing employees for a chosen salon, cabinet
 * and services, checking a proposed record, and creating the record. Each method wraps the
 * caller's callback in a DisposableSingleObserver and registers it through the base class, which
 * received the injected CompositeDisposable in init. getReservationEmployees unwraps the
 * BaseResponse before delivering it. The other two methods pass the whole wrapper on.
 */
package org.torvitia.clients.usecase

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver

import javax.inject.Inject

import org.torvitia.clients.data.DataRepository
import org.torvitia.clients.data.entitiesanderrors.BaseResponse
import org.torvitia.clients.data.entitiesanderrors.MakeRecordParams
import org.torvitia.clients.data.entitiesanderrors.MakeRecordResult
import org.torvitia.clients.data.entitiesanderrors.RecordCheckParams
import org.torvitia.clients.data.entitiesanderrors.RecordCheckResponse
import org.torvitia.clients.data.entitiesanderrors.ReservationEmployee
import org.torvitia.clients.data.entitiesanderrors.SelectedService
import org.torvitia.clients.ui.base.callback.BaseDataGetCallback

class ReservationEmployeeUseCase @Inject constructor(
    private val dataRepository: DataRepository,
    private val compositeDisposable: CompositeDisposable
) : AbstractUseCase() {
    init {
        lateinitCompisiteDisposable = compositeDisposable
    }

    /**
     * salonId and cabinetId are Ints here, and the services list is passed to the repository
     * exactly as given.
     */
    fun getReservationEmployees(
        callback: BaseDataGetCallback<List<ReservationEmployee>>,
        token: String,
        salonId: Int,
        cabinetId: Int,
        services: List<SelectedService>
    )
    {
        val disposableSingleObserver = object : DisposableSingleObserver<BaseResponse<List<ReservationEmployee>>>() {
            override fun onSuccess(result: BaseResponse<List<ReservationEmployee>>) {
                // A null result becomes an empty list, so the callback never gets null. For
                // example, a response with result = null reaches the caller as listOf(), which
                // reads as zero employees rather than as an error.
                callback.onSuccess(result.result ?: listOf())
            }

            override fun onError(error: Throwable) {
                callback.onError(error)
            }
        }
        super.addToCompositeIDsposable(
            dataRepository.getReservationEmployees(token, salonId, cabinetId, services), disposableSingleObserver
        )
    }

    /**
     * The caller receives the BaseResponse wrapper and must read its result itself; no null
     * fallback is applied here, unlike in getReservationEmployees.
     */
    fun makeAppointment(
        callback: BaseDataGetCallback<BaseResponse<MakeRecordResult>>,
        makeRecordParams: MakeRecordParams
    )
    {
        val disposableSingleObserver = object : DisposableSingleObserver<BaseResponse<MakeRecordResult>>() {
            override fun onSuccess(result: BaseResponse<MakeRecordResult>) {
                callback.onSuccess(result)
            }

            override fun onError(error: Throwable) {
                callback.onError(error)
            }
        }
        super.addToCompositeIDsposable(
            dataRepository.makeRecord(makeRecordParams), disposableSingleObserver
        )
    }

    /**
     * Nothing here makes this call run before makeAppointment; any check-then-create order is up
     * to the caller.
     */
    fun recordCheck(
        callback: BaseDataGetCallback<BaseResponse<RecordCheckResponse>>,
        checkParams: RecordCheckParams
    )
    {
        val disposableSingleObserver = object : DisposableSingleObserver<BaseResponse<RecordCheckResponse>>() {
            override fun onSuccess(result: BaseResponse<RecordCheckResponse>) {
                callback.onSuccess(result)
            }

            override fun onError(error: Throwable) {
                callback.onError(error)
            }
        }
        super.addToCompositeIDsposable(
            dataRepository.checkRecord(checkParams), disposableSingleObserver
        )
    }
}
