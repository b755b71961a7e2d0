/*
 * Loads a salon's deposits ten records at a time and drives the screen through callbacks that the
 * view sets before the first load. postGetDeposits checks connectivity, shows progress and asks
 * DepositsUseCase for page `page`. A successful response goes through checkResultCode, which on
 * the first page stores the total count and the balance, passes the data on, and then either moves
 * to the next page or reports that everything is loaded. Every failure path ends in
 * performDefaultErrorActionsWithMessage, which clears isLoading so that a later call can run.
 */
package org.torvitia.clients.ui.component.depositsandbonuses.deposits

import android.arch.lifecycle.ViewModel
import android.content.Context
import android.net.ConnectivityManager
import android.util.Log

import com.crashlytics.android.Crashlytics

import javax.inject.Inject

import org.torvitia.clients.R
import org.torvitia.clients.data.entitiesanderrors.DepositesListResponse
import org.torvitia.clients.ui.base.callback.BaseDataGetCallback
import org.torvitia.clients.ui.base.callback.BaseNoArgsCallback
import org.torvitia.clients.ui.base.callback.BaseOneActionCallback
import org.torvitia.clients.usecase.DepositsUseCase
import org.torvitia.clients.utils.StringProvider

class DepositsViewModel @Inject constructor(
    private val depositsUseCase: DepositsUseCase,
    private val stringProvider: StringProvider)
    : ViewModel() {

    var clientResponse: DepositesListResponse? = null

    var token = ""
    var salonCode = ""

    /**
     * All lateinit callbacks must be assigned before postGetDeposits or
     * performDefaultErrorActionsWithMessage runs, otherwise Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var showDataCallback: BaseOneActionCallback<DepositesListResponse>

    private var defaultErrorString = stringProvider.getString(R.string.an_error_occurred_try_again)

    lateinit var showLoadErrorCallback: BaseOneActionCallback<Int>
    lateinit var showMessageCallback: BaseOneActionCallback<String>
    lateinit var hideLoadErrorCallback: BaseNoArgsCallback
    lateinit var hideLoadProgressCallback: BaseNoArgsCallback
    lateinit var onAllRecordsLoaded: BaseNoArgsCallback
    lateinit var showProgressCallback: BaseOneActionCallback<Boolean>

    /**
     * Blocks overlapping requests: set just before the use case call and cleared when a page with
     * items arrives or on any error path.
     */
    private var isLoading = false

    private val perPage = 10
    /**
     * The next page to request; it goes up only after a successful page that is not the last one.
     */
    var page = 1
    /**
     * Total number of records, read only from the first page's counter; it stays 0 if the counter
     * cannot be parsed.
     */
    private var recordsCount = 0

    private var TORVITIA_TAG = "TORVITIA1_DEPOSITS_VM"
    var currentDepositValue = ""

    fun postGetDeposits(context: Context) {
        // A request is already in flight, so this call is ignored rather than queued.
        if (isLoading) return
        if (!checkInternetConnection(context)) {
            performDefaultErrorActionsWithMessage(context.getString(R.string.no_internet_message))
            return
        }
        hideLoadErrorCallback.onCall()
        showProgressCallback.performAction(true)
        isLoading = true
        depositsUseCase.postGetDeposits(object : BaseDataGetCallback<DepositesListResponse> {
            override fun onSuccess(result: DepositesListResponse) {
                clientResponse = result
                checkResultCode(result, 1)
            }

            override fun onError(error: Throwable) {
                Log.e(TORVITIA_TAG, "MyError - " + error.localizedMessage, error)
                Crashlytics.logException(error)
                performDefaultErrorActionsWithMessage(defaultErrorString)
            }
        }, token, salonCode, page, perPage)
    }

    /**
     * recordsCount is not cleared here; the next first-page response overwrites it.
     */
    fun resetPage() {
        page = 1
        currentDepositValue = ""
    }

    fun performDefaultErrorActionsWithMessage(message: String) {
        isLoading = false
        showProgressCallback.performAction(false)
        showMessageCallback.performAction(message)
        showLoadErrorCallback.performAction(R.string.record_fragment_error)
        hideLoadProgressCallback.onCall()
    }

    // Everything is loaded once the total count fits into the pages fetched so far
    private fun allLoaded(items: List<DepositesListResponse.Result.DepositsItem>): Boolean {
        // Example with 25 records: page 1 gives 25 > 10, so page becomes 2; page 2 gives 25 > 20,
        // so page becomes 3; page 3 gives 25 <= 30, so everything is loaded. A counter of 0 ends
        // paging after the first page.
        if (recordsCount <= perPage * page) {
            return true
        }
        return false
    }

    fun checkResultCode(result: DepositesListResponse, numberOfAction: Int) {
        // Only code 0 with action 1 takes the data path. Other outcomes show the first message
        // found: the nested result message, then the top-level message, then the default text.
        when (result.code) {
            0 -> when (numberOfAction) {
                1 -> {
                    if (result.result?.items != null) {
                        if (page == 1 && result.result?.counter != null) {
                            var counter = 0
                            try {
                                // A counter that is not a number leaves counter at 0.
                                counter = Integer.parseInt(result.result?.counter)
                            } catch (e : Exception) {}

                            recordsCount = counter
                        }
                        if (page == 1 && result.result?.balance != null) {
                            currentDepositValue = result.result!!.balance
                        }
                        // Cleared before the callbacks run, so a callback that requests the next
                        // page right away is not blocked by the guard.
                        isLoading = false
                        showDataCallback.performAction(result)
                        hideLoadProgressCallback.onCall()
                        showProgressCallback.performAction(false)
                        if (allLoaded(result.result!!.items!!)) {
                            onAllRecordsLoaded.onCall()
                        } else {
                            page++
                        }
                    } else if (result.result?.message != null) {
                        performDefaultErrorActionsWithMessage(result.result!!.message)
                    } else if (result.message != null) {
                        performDefaultErrorActionsWithMessage(result.message)
                    } else {
                        performDefaultErrorActionsWithMessage(defaultErrorString)
                    }
                }
                else -> performDefaultErrorActionsWithMessage(defaultErrorString)
            }
            else -> if (result.result?.message != null) {
                performDefaultErrorActionsWithMessage(result.result!!.message)
            } else if (result.message != null) {
                performDefaultErrorActionsWithMessage(result.message)
            } else {
                performDefaultErrorActionsWithMessage(defaultErrorString)
            }
        }
    }

    private fun checkInternetConnection(context: Context): Boolean {
        // activeNetworkInfo is null when no network is active, and that counts as offline.
        val activeNetwork = (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
        if (activeNetwork != null) {
            return activeNetwork.isConnected
        }
        return false
    }

    fun unsubscribe() {
        // Passes the call straight to the use case.
        depositsUseCase.unSubscribe()
    }

}
