/*
 * Loads the ticket list for the current token and salon code and reports the outcome only through
 * callbacks that the caller assigns. postGetTickets checks connectivity first and then calls the
 * use case. A successful response goes through checkResultCode, which either hands it to
 * successCallback or picks an error message. Every failure path ends in
 * performDefaultErrorActionsWithMessage. All three lateinit callbacks, plus token and salonCode,
 * must be set before postGetTickets is called.
 */
package org.torvitia.clients.ui.component.discountsandcards.fragments.tickets

import android.arch.lifecycle.ViewModel
import android.content.Context
import android.net.ConnectivityManager
import android.util.Log

import com.crashlytics.android.Crashlytics

import javax.inject.Inject

import org.torvitia.clients.R
import org.torvitia.clients.data.entitiesanderrors.TicketsListResponse
import org.torvitia.clients.ui.base.callback.BaseDataGetCallback
import org.torvitia.clients.ui.base.callback.BaseOneActionCallback
import org.torvitia.clients.usecase.TicketsUseCase
import org.torvitia.clients.utils.StringProvider

class TicketsViewModel @Inject constructor(private val ticketsUseCase: TicketsUseCase,
                                           private val stringProvider: StringProvider
) : ViewModel() {

    private var TORVITIA_TAG = "TORVITIA1_TICKETS"
    /**
     * Resolved once at construction, so the generic error text is fixed for the life of the view
     * model.
     */
    private var defaultErrorString = stringProvider.getString(R.string.an_error_occurred_try_again)


    /**
     * Reading any of these callbacks before it is assigned throws
     * UninitializedPropertyAccessException, so the owner must set all three first.
     */
    lateinit var successCallback: BaseOneActionCallback<TicketsListResponse>
    lateinit var showMessageCallback: BaseOneActionCallback<String>
    lateinit var changeViewsCallback: BaseOneActionCallback<Int>
    /**
     * Both values are read when postGetTickets runs, not when they are assigned; salonCode is sent
     * as its decimal string, so 0 becomes "0".
     */
    var token = ""
    var salonCode = 0


    fun postGetTickets(context: Context) {
        // When offline, the no-internet text from the passed Context goes through the usual error
        // path, and the use case is never called.
        if (!checkInternetConnection(context)) {
            val message = context.getString(R.string.no_internet_message)
            performDefaultErrorActionsWithMessage(message)
            return
        }
        ticketsUseCase.postGetTickets(object : BaseDataGetCallback<TicketsListResponse> {
            override fun onSuccess(result: TicketsListResponse) {
                // Action number 1 selects the tickets branch of checkResultCode.
                checkResultCode(result, 1)
            }

            override fun onError(error: Throwable) {
                // Failures are logged locally and to Crashlytics, but the user only sees the
                // generic message.
                Log.e(TORVITIA_TAG, "MyError - " + error.localizedMessage, error)
                Crashlytics.logException(error)
                performDefaultErrorActionsWithMessage(defaultErrorString)
            }
        }, token, salonCode.toString())
    }

    /**
     * With code 0 and action 1, a non-null items list means success; otherwise the message comes
     * from result.result.message, then result.message, then the default. Code 0 with any other
     * action goes straight to the default. A non-zero code uses the same message order without
     * checking items; for example, code 5 with a null result and message "x" shows "x".
     */
    fun checkResultCode(result: TicketsListResponse, numberOfAction: Int) {
        when (result.code) {
            0 ->
                when (numberOfAction) {
                    1 ->
                        if (result.result?.items != null) {
                            successCallback.performAction(result)
                        } else if (result.result?.message != null) {
                            performDefaultErrorActionsWithMessage(result.result?.message!!)
                        } else if (result.message != null) {
                            performDefaultErrorActionsWithMessage(result.message)
                        } else performDefaultErrorActionsWithMessage(defaultErrorString)
                    else -> performDefaultErrorActionsWithMessage(defaultErrorString)
                }
            else ->
                when {
                    result.result?.message != null -> performDefaultErrorActionsWithMessage(result.result?.message!!)
                    result.message != null -> performDefaultErrorActionsWithMessage(result.message)
                    else -> performDefaultErrorActionsWithMessage(defaultErrorString)
                }
        }
    }

    /**
     * The message is shown first, then the fixed value 3 goes to changeViewsCallback, on every
     * error path.
     */
    fun performDefaultErrorActionsWithMessage(message: String) {
        showMessageCallback.performAction(message)
        changeViewsCallback.performAction(3)
    }


    private fun checkInternetConnection(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetworkInfo
        // No active network counts as offline.
        return if (activeNetwork != null) activeNetwork.isConnected else false
    }


    /**
     * Nothing in this class calls this, so the owner has to forward it to the use case.
     */
    fun unsubscribe(){
        ticketsUseCase.unSubscribe()
    }
}
