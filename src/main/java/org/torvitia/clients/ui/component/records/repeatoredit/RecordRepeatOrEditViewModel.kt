package org.torvitia.clients.ui.component.records.repeatoredit

import android.arch.lifecycle.ViewModel
import android.util.Log

import com.crashlytics.android.Crashlytics

import javax.inject.Inject

import org.torvitia.clients.data.entitiesanderrors.MoveRecordResponse
import org.torvitia.clients.ui.base.callback.BaseDataGetCallback
import org.torvitia.clients.ui.base.callback.BaseNoArgsCallback
import org.torvitia.clients.ui.base.callback.BaseOneActionCallback
import org.torvitia.clients.usecase.RecordRepeatOrEditUseCase

/**
 * Runs the record-move request and notifies recordMovedCallback once it succeeds, or
 * showErrorCallback once it fails.
 */
class RecordRepeatOrEditViewModel @Inject constructor(private val recordRepeatOrEditUseCase: RecordRepeatOrEditUseCase) : ViewModel() {

    /**
     * Must be assigned before postMoveClientRecord succeeds; otherwise onSuccess throws
     * UninitializedPropertyAccessException.
     */
    lateinit var recordMovedCallback: BaseNoArgsCallback

    /**
     * Gets the back end's message for a refused move, or null for a failed request.
     */
    lateinit var showErrorCallback: BaseOneActionCallback<String?>

    private var TORVITIA_TAG = "TORVITIA1_REPEAT_OR_EDIT"

    fun postMoveClientRecord(token: String, salonCode: String, recordID: String, recordDate: String, recordTime: String) {

        recordRepeatOrEditUseCase.postMoveClientRecord(object : BaseDataGetCallback<MoveRecordResponse> {

            // Only code 0 is a move; any other code is the back end refusing it.
            override fun onSuccess(result: MoveRecordResponse) {
                if (result.code == 0) recordMovedCallback.onCall() else showErrorCallback.performAction(result.message)
            }

            override fun onError(error: Throwable) {
                Log.e(TORVITIA_TAG, "MyError - ${error.localizedMessage}", error)
                Crashlytics.logException(error)
                showErrorCallback.performAction(null)
            }
        }, token, salonCode, recordID, recordDate, recordTime)
    }

    override fun onCleared() {
        super.onCleared()
        recordRepeatOrEditUseCase.unSubscribe()
    }
}
