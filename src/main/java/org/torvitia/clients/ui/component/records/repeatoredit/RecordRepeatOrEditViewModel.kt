package org.torvitia.clients.ui.component.records.repeatoredit

import android.arch.lifecycle.ViewModel
import android.util.Log

import com.crashlytics.android.Crashlytics

import javax.inject.Inject

import org.torvitia.clients.data.entitiesanderrors.MoveRecordResponse
import org.torvitia.clients.ui.base.callback.BaseDataGetCallback
import org.torvitia.clients.ui.base.callback.BaseNoArgsCallback
import org.torvitia.clients.usecase.RecordRepeatOrEditUseCase

/**
 * Runs the record-move request and notifies loadServicesCallback once it succeeds.
 */
class RecordRepeatOrEditViewModel @Inject constructor(private val recordRepeatOrEditUseCase: RecordRepeatOrEditUseCase) : ViewModel() {

    /**
     * Must be assigned before getEmployeeData succeeds; otherwise onSuccess throws
     * UninitializedPropertyAccessException.
     */
    lateinit var loadServicesCallback: BaseNoArgsCallback

    private var TORVITIA_TAG = "TORVITIA1_REPEAT_OR_EDIT"

    fun getEmployeeData(token: String, salonCode: String, recordID: String, recordDate: String, recordTime: String) {

        recordRepeatOrEditUseCase.postMoveClientRecord(object : BaseDataGetCallback<MoveRecordResponse> {

            // The response body is ignored; only the fact of success is passed on.
            override fun onSuccess(result: MoveRecordResponse) {
                loadServicesCallback.onCall()
            }

            // Failures are only logged and reported, so loadServicesCallback never hears about
            // them.
            override fun onError(error: Throwable) {
                Log.e(TORVITIA_TAG, "MyError - ${error.localizedMessage}", error)
                Crashlytics.logException(error)
            }
        }, token, salonCode, recordID, recordDate, recordTime)
    }
}
