/*
 * Loads a paged list of deposit records for a screen and reports each outcome through callbacks
 * that the view assigns. postGetBonuses checks connectivity, shows progress and asks
 * BonusesUseCase for the current page using token, salonCode, page and perPage. On success the use
 * case's callback hands the response to checkResultCode, which records the total count and
 * balance, advances the page or reports the end, or sends the failure down the shared error path.
 * All seven lateinit callbacks must be assigned before the first request, because both the success
 * and the error paths call them.
 */
package org.torvitia.clients.ui.component.depositsandbonuses.bonuses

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
import org.torvitia.clients.usecase.BonusesUseCase
import org.torvitia.clients.utils.StringProvider

class BonusesViewModel @Inject constructor(
    private val bonusesUseCase: BonusesUseCase,
    private val stringProvider: StringProvider
) : ViewModel() {
    lateinit var showDataCallback: BaseOneActionCallback<DepositesListResponse>
    lateinit var showLoadErrorCallback: BaseOneActionCallback<Int>
    lateinit var showProgressCallback: BaseOneActionCallback<Boolean>
    lateinit var showMessageCallback: BaseOneActionCallback<String>
    lateinit var hideLoadProgressCallback: BaseNoArgsCallback
    lateinit var hideLoadErrorCallback: BaseNoArgsCallback
    lateinit var onAllRecordsLoaded: BaseNoArgsCallback

    private val perPage = 10
    var page = 1
    private var isLoading = false
    var currentDepositValue = ""
    private var recordsCount = 0
    var clientResponse: DepositesListResponse? = null

    var token = ""
    var salonCode = ""

    private var TORVITIA_TAG = "TORVITIA1_BONUSES_VM"
    /**
     * Resolved once when the view model is built and reused for every fallback error message.
     */
    private var defaultErrorString = stringProvider.getString(R.string.an_error_occurred_try_again)

    /**
     * Compares the total read from the first page with the records requested so far. With
     * recordsCount 25 and perPage 10, page 2 gives 25 <= 20, which is false, and page 3 gives 25
     * <= 30, which is true.
     */
    private fun allLoaded(items: List<DepositesListResponse.Result.DepositsItem>): Boolean {
        return recordsCount <= perPage * page
    }

    fun postGetBonuses(context: Context) {
        // Ignores the call while a request is in flight, so two overlapping triggers do not fetch
        // the same page twice.
        if (isLoading) return
        if (!isActiveNetwork(context)) {
            val message = context.getString(R.string.no_internet_message)
            performDefaultErrorActionsWithMessage(message)
            return
        }
        hideLoadErrorCallback.onCall()
        showProgressCallback.performAction(true)
        isLoading = true
        bonusesUseCase.postGetBonuses(
            object : BaseDataGetCallback<DepositesListResponse> {
                override fun onSuccess(result: DepositesListResponse) {
                    // Stored before the code is checked, so it also holds responses that turn out
                    // to be errors.
                    clientResponse = result
                    checkResultCode(result, 1)
                }

                override fun onError(error: Throwable) {
                    Log.e(TORVITIA_TAG, "MyError - " + error.localizedMessage, error)
                    Crashlytics.logException(error)
                    performDefaultErrorActionsWithMessage(defaultErrorString)
                }
            }, token, salonCode, page, perPage
        )
    }

    /**
     * Restarts paging at the first page. recordsCount is left as it is and is replaced only when
     * the next first-page response carries a counter.
     */
    fun resetPage() {
        page = 1
        currentDepositValue = ""
    }

    /**
     * Shared failure path. It clears isLoading so that a later retry is not ignored, then hides
     * both progress indicators and shows the message and the load-error state.
     */
    fun performDefaultErrorActionsWithMessage(message: String) {
        isLoading = false
        showProgressCallback.performAction(false)
        showMessageCallback.performAction(message)
        showLoadErrorCallback.performAction(R.string.record_fragment_error)
        hideLoadProgressCallback.onCall()
    }

    /**
     * numberOfAction tells which request the response belongs to. Only 1 is handled, and any other
     * value with code 0 falls to the default error. For a failure, the nested message is
     * preferred, then the top-level message, then the default string.
     */
    fun checkResultCode(result: DepositesListResponse, numberOfAction: Int) {
        when (result.code) {
            0 -> when (numberOfAction) {
                1 -> {
                    //postGetBonuses
                    if (result.result?.items != null) {
                        // The counter and balance are read only from the first page, so later
                        // pages cannot change the totals.
                        if (page == 1) {
                            if (result.result?.counter != null) {
                                var count = 0
                                try {
                                    // The counter arrives as text, so "25" becomes 25. A
                                    // non-numeric counter stays 0, which makes allLoaded true on
                                    // the first page and ends paging.
                                    count = Integer.parseInt(result.result?.counter)
                                } catch (e: Exception) {
                                    // a non-numeric counter counts as zero records
                                }
                                recordsCount = count
                            }
                        }
                        if (page == 1)
                            if (result.result?.balance != null)
                                currentDepositValue = result.result?.balance!!

                        // Cleared before the data is shown, so the view can ask for the next page
                        // straight away.
                        isLoading = false
                        showDataCallback.performAction(result)
                        hideLoadProgressCallback.onCall()
                        showProgressCallback.performAction(false)

                        // The page advances only when more records remain, so the next
                        // postGetBonuses call fetches the following page.
                        if (allLoaded(result.result!!.items!!))
                            onAllRecordsLoaded.onCall()
                        else
                            page += 1
                    } else {
                        // A code-0 response without items is treated as a failure.
                        if (result.result?.message != null)
                            performDefaultErrorActionsWithMessage(result.result?.message!!)
                        else if (result.message != null) {
                            performDefaultErrorActionsWithMessage(result.message!!)
                        } else performDefaultErrorActionsWithMessage(defaultErrorString)
                    }
                }
                else -> performDefaultErrorActionsWithMessage(defaultErrorString)
            }
            else -> {
                if (result.result?.message != null)
                    performDefaultErrorActionsWithMessage(result.result?.message!!)
                else if (result.message != null) {
                    performDefaultErrorActionsWithMessage(result.message!!)
                } else
                    performDefaultErrorActionsWithMessage(defaultErrorString)
            }

        }
    }

    private fun isActiveNetwork(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = cm.activeNetworkInfo
        // With no active network, the result is false.
        return if (network != null) {
            network.isConnected
        } else {
            false
        }
    }


    fun unsubscribe() {
        bonusesUseCase.unSubscribe()
    }
}
