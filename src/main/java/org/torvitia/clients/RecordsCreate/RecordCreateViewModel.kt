/*
 * Drives record creation by calling ReservationEmployeeUseCase for three steps: loading employees
 * for the chosen services, checking a prospective record, and submitting the appointment. Each
 * callback writes its outcome into LiveData or SingleLiveEvent fields for the UI to observe.
 * Failures from all three calls go into the one `message` event as a Result that carries either a
 * Throwable or a text. Only recordCheck toggles loadingFinalInfo. The use case is unsubscribed
 * when the ViewModel is cleared.
 */
package org.torvitia.clients.RecordsCreate

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel

import javax.inject.Inject

import org.torvitia.clients.R
import org.torvitia.clients.data.entitiesanderrors.BaseResponse
import org.torvitia.clients.data.entitiesanderrors.MakeRecordParams
import org.torvitia.clients.data.entitiesanderrors.MakeRecordResult
import org.torvitia.clients.data.entitiesanderrors.RecordCheckParams
import org.torvitia.clients.data.entitiesanderrors.RecordCheckResponse
import org.torvitia.clients.data.entitiesanderrors.ReservationEmployee
import org.torvitia.clients.data.entitiesanderrors.SelectedService
import org.torvitia.clients.ui.base.callback.BaseDataGetCallback
import org.torvitia.clients.usecase.ReservationEmployeeUseCase
import org.torvitia.clients.utils.SingleLiveEvent
import org.torvitia.clients.utils.StringProvider

class RecordCreateViewModel @Inject constructor(private val reservationEmployeeUseCase: ReservationEmployeeUseCase, private val stringProvider: StringProvider) : ViewModel() {
    /**
     * Only this class writes the list; observers get the read-only `employees` view of the same
     * data.
     */
    private val m_employees = MutableLiveData<List<ReservationEmployee>>()
    val employees: LiveData<List<ReservationEmployee>> = m_employees
    val recordFinalData = MutableLiveData<RecordCheckResponse>()
    val loadingFinalInfo = MutableLiveData<Boolean>()
    /**
     * Each Result built here sets exactly one of error or message, so observers can branch on
     * which one is non-null.
     */
    val message = SingleLiveEvent<Result>()
    val onMakeAppointmentResult = SingleLiveEvent<MakeRecordResult>()

    fun getEmployees(token: String, salonId: Int, cabinetId: Int, services: List<SelectedService>) {
        reservationEmployeeUseCase.getReservationEmployees(object: BaseDataGetCallback<List<ReservationEmployee>>{
            override fun onSuccess(result: List<ReservationEmployee>) {
                m_employees.value = result
            }
            override fun onError(error: Throwable) {
                message.value = Result(error, null)
            }
        },
        token = token,
        salonId = salonId,
        cabinetId = cabinetId,
        services = services
        )
    }

    fun makeAppointment(makeRecordParams: MakeRecordParams) {
        reservationEmployeeUseCase.makeAppointment(object: BaseDataGetCallback<BaseResponse<MakeRecordResult>> {
            override fun onSuccess(result: BaseResponse<MakeRecordResult>) {
                // Worked cases: code 0 publishes result.result. Code 3 with message "busy" becomes
                // ServiceError("busy", 3). A code with a null message, or a null code with any
                // message, falls back to the unknown_error string.
                if (result.code == null || result.code != 0) {

                    if (result.code != null && result.message != null) {
                        val error = ServiceError(result.message, result.code)
                        message.value = Result(
                            error = error,
                            message = null
                        )
                    } else {
                        message.value = Result(
                            error = null,
                            message = stringProvider.getString(R.string.unknown_error)
                        )
                    }
                } else {
                    onMakeAppointmentResult.value = result.result
                }
            }

            override fun onError(error: Throwable) {
                message.value = Result(error, null)
            }

        },
            makeRecordParams
        )
    }

    fun recordCheck(checkRecordParams: RecordCheckParams) {
        // Set before the request starts and reset in both callbacks, so the flag covers exactly
        // the time the request is in flight.
        loadingFinalInfo.value = true
        reservationEmployeeUseCase.recordCheck(object : BaseDataGetCallback<BaseResponse<RecordCheckResponse>> {
            override fun onSuccess(result: BaseResponse<RecordCheckResponse>) {
                // Unlike makeAppointment, result.code is not inspected here; whatever payload
                // arrives is published as is.
                recordFinalData.value = result.result
                loadingFinalInfo.value = false
            }

            override fun onError(error: Throwable) {
                loadingFinalInfo.value = false
                message.value = Result(error, null)
            }
        },
            checkRecordParams
        )
    }

    override fun onCleared() {
        super.onCleared()
        // Releases the use case's subscriptions when the ViewModel is destroyed, after which its
        // callbacks are no longer wanted.
        reservationEmployeeUseCase.unSubscribe()
    }

    /**
     * Keeps the server's numeric code next to its text, so a handler can tell a service refusal
     * apart from a transport failure.
     */
    class ServiceError(message: String, val code: Int): Exception(message)

    class Result(val error: Throwable?, val message: String?)
}
