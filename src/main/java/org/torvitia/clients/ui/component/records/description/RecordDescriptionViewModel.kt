/*
 * Drives a single-record detail screen: it loads one record through the use case, fills the
 * observable fields in RecordDescriptionData that the view binds to, and switches between the
 * loading, content and error blocks. A successful load stores the response, fires
 * loadServicesCallback, decides which buttons show, then fetches employee data using the employee
 * id taken from the record. Cancelling goes through the use case too, and on success it reloads
 * the record and fires writeTriggerCallback. The token, salon code, record id and the lateinit
 * callbacks must be set before any request, because they are unwrapped with !! or invoked
 * directly.
 */
package org.torvitia.clients.ui.component.records.description

import android.arch.lifecycle.ViewModel
import android.content.Context
import android.databinding.ObservableField
import android.net.ConnectivityManager
import android.util.Log
import android.view.View
import com.crashlytics.android.Crashlytics
import javax.inject.Inject
import org.torvitia.clients.R
import org.torvitia.clients.data.entitiesanderrors.ClientOneRecordResponse
import org.torvitia.clients.data.entitiesanderrors.EmployeeDataResponse
import org.torvitia.clients.data.entitiesanderrors.MoveRecordResponse
import org.torvitia.clients.ui.base.callback.BaseDataGetCallback
import org.torvitia.clients.ui.base.callback.BaseNoArgsCallback
import org.torvitia.clients.ui.base.callback.BaseOneActionCallback
import org.torvitia.clients.usecase.RecordDescriptionUseCase
import org.torvitia.clients.utils.StringProvider
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter

class RecordDescriptionViewModel @Inject constructor(
    private val recordDescriptionUseCase: RecordDescriptionUseCase,
    private val stringProvider: StringProvider
) : ViewModel() {
    /**
     * Compared with the record status in setupButtons, so only a planned record can show the edit
     * or cancel button.
     */
    val PLANNED = "planned"
    private var TORVITIA_TAG = "TORVITIA1_RECORD_DESC"
    /**
     * Holds the observable visibility and text fields the layout binds to, and every screen state
     * change goes through it.
     */
    var recordDescriptionData: RecordDescriptionData = RecordDescriptionData()

    lateinit var clientOneRecordResponse: ClientOneRecordResponse
    lateinit var employeeDataResponse: EmployeeDataResponse
    lateinit var loadServicesCallback: BaseNoArgsCallback
    lateinit var writeTriggerCallback: BaseNoArgsCallback

    private var defaultErrorString = stringProvider.getString(R.string.an_error_occurred_try_again)
    var salonCodeLocal: String? = ""
    var recordIdLocal: String? = ""
    var tokenLocal: String? = ""
    /**
     * Set from the loaded record in performSuccessActions and read by getEmployeeData, so employee
     * data can only be fetched after a successful load.
     */
    private var employeeIdLocal: String? = ""

    lateinit var showMessageCallback: BaseOneActionCallback<String>

    /**
     * Without a connection it shows the error block and returns before touching the loading state.
     * Otherwise it hides the error and content, shows the loader, and hands the response to
     * checkResult as action 1.
     */
    fun postGetOneRecord(context: Context) {
        if (!checkInternetConnection(context)) {
            val errorMessage = context.getString(R.string.no_internet_message)
            performErrorBlock(errorMessage)
            return
        }

        recordDescriptionData.errorBlockVisibility.set(View.GONE)
        recordDescriptionData.loadingVisibility.set(View.VISIBLE)
        recordDescriptionData.viewsVisibility.set(View.GONE)

        recordDescriptionUseCase.postGetOneRecord(object : BaseDataGetCallback<ClientOneRecordResponse> {
            override fun onSuccess(result: ClientOneRecordResponse) {
                checkResult(result, 1)
            }

            override fun onError(error: Throwable) {
                Log.e(TORVITIA_TAG, "MyError - " + error.localizedMessage, error)
                Crashlytics.logException(error)
                performErrorBlock(defaultErrorString)
            }
        }, tokenLocal!!, salonCodeLocal, recordIdLocal)
    }

    /**
     * Only stores the result, and a failure is logged and reported without showing anything to the
     * user.
     */
    fun getEmployeeData() {
        recordDescriptionUseCase.getEmployeeData(object : BaseDataGetCallback<EmployeeDataResponse> {
            override fun onSuccess(result: EmployeeDataResponse) {
                employeeDataResponse = result
            }

            override fun onError(error: Throwable) {
                Log.e(TORVITIA_TAG, "MyError - " + error.localizedMessage, error)
                Crashlytics.logException(error)
            }
        }, salonCodeLocal!!, employeeIdLocal!!)
    }

    /**
     * Unlike loading, failures here are only shown through showMessageCallback, and the screen's
     * visibility fields stay as they are.
     */
    fun postCancelClientRecord(context: Context) {
        if (!checkInternetConnection(context)) {
            val errorMessage = context.getString(R.string.no_internet_message)
            performErrorBlock(errorMessage)
            return
        }

        recordDescriptionUseCase.postCancelClientRecord(object : BaseDataGetCallback<MoveRecordResponse> {
            override fun onSuccess(result: MoveRecordResponse) {
                checkCancelResult(result, 1, context)
            }

            override fun onError(error: Throwable) {
                Log.e(TORVITIA_TAG, "MyError - " + error.localizedMessage, error)
                showMessageCallback.performAction(defaultErrorString)
                Crashlytics.logException(error)
            }
        }, tokenLocal!!, salonCodeLocal!!, recordIdLocal!!)
    }

    /**
     * A nonzero code is an error, and the nested message is preferred, then the top-level one,
     * then the default string. With code 0 and action 1, a present result body goes to
     * performSuccessActions, and any other action number gets the default error.
     */
    fun checkResult(result: ClientOneRecordResponse, numberOfAction: Int) = when {
        result.code != 0 -> when {
            result.result?.message != null -> performErrorBlock(result.result!!.message!!)
            result.message != null -> performErrorBlock(result.message!!)
            else -> performErrorBlock(defaultErrorString)
        }
        else -> when (numberOfAction) {
            1 -> when {
                result.result != null -> performSuccessActions(result)
                result.result?.message != null -> performErrorBlock(result.result!!.message!!)
                result.message != null -> performErrorBlock(result.message!!)
                else -> performErrorBlock(defaultErrorString)
            }
            else -> performErrorBlock(defaultErrorString)
        }
    }

    /**
     * Uses the same code and message order as checkResult, but errors only show a message. On
     * success the record is reloaded so the new status and buttons appear.
     */
    fun checkCancelResult(result: MoveRecordResponse, numberOfAction: Int, context: Context) = when {
        result.code != 0 -> when {
            result.message != null -> showMessageCallback.performAction(result.message!!)
            else -> showMessageCallback.performAction(defaultErrorString)
        }
        else -> when (numberOfAction) {
            1 -> when {
                result.result != null -> {
                    postGetOneRecord(context)
                    writeTriggerCallback.onCall()
                }
                result.message != null -> showMessageCallback.performAction(result.message!!)
                else -> showMessageCallback.performAction(defaultErrorString)
            }
            else -> showMessageCallback.performAction(defaultErrorString)
        }
    }

    /**
     * employeeIdLocal must be set before getEmployeeData runs at the end. A date and start time
     * such as "05.03.2021" and "14:30" are parsed with dd.MM.yyyy HH:mm, reformatted as day, month
     * name, year and weekday, and then the start and end times are appended.
     */
    fun performSuccessActions(result: ClientOneRecordResponse) {
        employeeIdLocal = result.result?.record?.eid.toString()

        recordDescriptionData.loadingVisibility.set(View.GONE)
        recordDescriptionData.viewsVisibility.set(View.VISIBLE)
        recordDescriptionData.salonName.set(result.result?.salon?.name)
        recordDescriptionData.salonAddress.set(result.result?.salon?.address)
        val dateString = LocalDateTime
                .parse("${result.result?.record?.date} ${result.result?.record?.time_start}", DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm"))
                .format(DateTimeFormatter.ofPattern("dd MMMM yyyy, EEEE")) + ", ${result.result?.record?.time_start} - ${result.result?.record?.time_end}"
        recordDescriptionData.dateString.set(dateString)
        recordDescriptionData.employeeName.set(result.result?.record?.employee)
        recordDescriptionData.employeeProfession.set(result.result?.record?.employee_occupation)
        recordDescriptionData.priceString.set(result.result?.record?.price)

        // Stored before loadServicesCallback fires, so a listener that reads
        // clientOneRecordResponse sees this response.
        clientOneRecordResponse = result
        loadServicesCallback.onCall()
        setupButtons(result.result?.record)
        getEmployeeData()
    }

    /**
     * Missing flags count as false. Edit shows when the record is editable, planned and can_edit,
     * and cancel when it is editable, planned and can_cancel. For example, editable true, status
     * "planned", can_edit false and can_cancel true shows only cancel.
     */
    private fun setupButtons(record: ClientOneRecordResponse.Result.Record?) {
        val editable : Boolean = record?.editable ?: false
        val canCancel : Boolean = record?.can_cancel ?: false
        val canEdit : Boolean = record?.can_edit ?: false
        val isPlanned : Boolean = record?.status == PLANNED

        val allGoods: Boolean = editable && isPlanned
        val showEditButton = allGoods && canEdit
        val showCancelButton  = allGoods && canCancel

        recordDescriptionData.showEditButton.set(showEditButton)
        recordDescriptionData.showCancelButton.set(showCancelButton)
    }

    /**
     * Hides both the loader and the content so only the error block stays visible, then passes the
     * message on.
     */
    fun performErrorBlock(message: String) {
        recordDescriptionData.loadingVisibility.set(View.GONE)
        recordDescriptionData.viewsVisibility.set(View.GONE)
        recordDescriptionData.errorBlockVisibility.set(View.VISIBLE)
        showMessageCallback.performAction(message)
    }

    private fun checkInternetConnection(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetworkInfo
        // No active network, or one that is not connected, counts as offline.
        return activeNetwork?.isConnected ?: false
    }

    fun unSubscribe() {
        recordDescriptionUseCase.unSubscribe()
    }
}
