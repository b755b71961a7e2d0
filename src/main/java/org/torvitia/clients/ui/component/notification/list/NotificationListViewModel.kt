/*
 * Fetches client notifications one page at a time and reports progress, data, errors and the end
 * of the list through callback fields set by the screen. getClientNotifications checks
 * connectivity and asks the use case for the current page. On success, checkResultCode validates
 * the response and hands it to mapNotificationResponse, which shows the items and then either
 * signals the end or advances page. The isLoading flag blocks overlapping requests and is cleared
 * on every success and error path. resetPage sets page back to 1, so the next request starts over
 * and rereads the total count.
 */
package org.torvitia.clients.ui.component.notification.list

import android.arch.lifecycle.ViewModel
import android.content.Context
import android.net.ConnectivityManager
import android.util.Log

import com.crashlytics.android.Crashlytics

import javax.inject.Inject

import org.torvitia.clients.R
import org.torvitia.clients.data.entitiesanderrors.BaseResponse
import org.torvitia.clients.data.entitiesanderrors.ListResult
import org.torvitia.clients.data.entitiesanderrors.NotificationItem
import org.torvitia.clients.ui.base.callback.BaseDataGetCallback
import org.torvitia.clients.ui.base.callback.BaseNoArgsCallback
import org.torvitia.clients.ui.base.callback.BaseOneActionCallback
import org.torvitia.clients.ui.component.notification.list.adapter.NotificationListItem
import org.torvitia.clients.usecase.NotificationListUseCase
import org.torvitia.clients.utils.StringProvider

/**
 * Loads notifications page by page and drives the screen through callbacks. Every lateinit
 * callback must be assigned before getClientNotifications runs, or it throws.
 */
class NotificationListViewModel
@Inject constructor(
        private val notificationListUseCase: NotificationListUseCase,
        private val stringProvider: StringProvider
) : ViewModel() {

    lateinit var showDataCallback: BaseOneActionCallback<List<NotificationListItem>>
    lateinit var showLoadErrorCallback: BaseOneActionCallback<Int>
    lateinit var hideLoadErrorCallback: BaseNoArgsCallback
    lateinit var showProgressCallback: BaseOneActionCallback<Boolean>
    lateinit var hideLoadProgressCallback: BaseNoArgsCallback
    lateinit var showMessageCallback: BaseOneActionCallback<String>
    lateinit var onAllRecordsLoaded: BaseNoArgsCallback

    // Last raw response from the use case, set before its code is checked.
    var clientResponse: BaseResponse<ListResult<NotificationItem>>? = null

    // Read once, when the view model is built.
    private var defaultErrorString = stringProvider.getString(R.string.an_error_occurred_try_again)
    // Used only to decide when all records are loaded, and never sent with the request.
    private val perPage = 10
    // Total reported by the server on page 1. It stays at its last value if the counter is
    // missing.
    private var recordsCount = 0

    // True from the start of a request until a shown result or any error path clears it.
    private var isLoading = false

    private var TORVITIA_TAG = "TORVITIA1_REC_LIST_VM"

    // One-based page sent with the next request, raised only after a page is shown and more
    // records remain.
    var page = 1

    var token: String = ""
    var salonCode: String = ""

    fun getClientNotifications(context: Context) {
        // A call made while a request is in flight is dropped without any callback.
        if (isLoading) return
        // Being offline ends with the same error actions as a failed request, and no request is
        // made.
        if (!checkInternetConnection(context)) {
            performDefaultErrorActionsWithMessage(context.getString(R.string.no_internet_message))
            return
        }

        hideLoadErrorCallback.onCall()
        showProgressCallback.performAction(true)
        // Set before the request, so a second call made during it returns early.
        isLoading = true
        notificationListUseCase.getClientNotifications(object : BaseDataGetCallback<BaseResponse<ListResult<NotificationItem>>> {
            override fun onSuccess(result: BaseResponse<ListResult<NotificationItem>>) {
                clientResponse = result
                // 1 selects the notification-list branch in checkResultCode, and any other number
                // falls to the default error.
                checkResultCode(result, 1)
            }

            override fun onError(error: Throwable) {
                // A failed request leaves page unchanged, so the next call retries the same page.
                Log.e(TORVITIA_TAG, "MyError - " + error.localizedMessage, error)
                Crashlytics.logException(error)
                performDefaultErrorActionsWithMessage(defaultErrorString)
            }
        }, salonCode, token, page)
    }

    fun mapNotificationResponse(notificationsResponse: BaseResponse<ListResult<NotificationItem>>) {
        notificationListUseCase.mapNotificationResponse(object : BaseDataGetCallback<List<NotificationListItem>> {
            override fun onSuccess(result: List<NotificationListItem>) {
                // Cleared before the data callbacks run, so a new request made from them is not
                // dropped.
                isLoading = false
                showDataCallback.performAction(result)
                hideLoadProgressCallback.onCall()
                showProgressCallback.performAction(false)
                // With a total of 25, pages 1 and 2 give 25 > 10 and 25 > 20, so page advances. On
                // page 3, 25 <= 30 fires onAllRecordsLoaded and page stays 3.
                if (allLoaded(result)) {
                    onAllRecordsLoaded.onCall()
                } else {
                    page++
                }
            }

            // A failed mapping ends like a failed request, and page does not advance.
            override fun onError(error: Throwable) {
                Log.e(TORVITIA_TAG, "MyError - " + error.localizedMessage, error)
                Crashlytics.logException(error)
                performDefaultErrorActionsWithMessage(defaultErrorString)
            }
        }, notificationsResponse)
    }

    fun resetPage() {
        page = 1
    }

    // Shared end of every failure. It clears the loading flag, hides both progress indicators,
    // shows the message and the error view, and leaves page as it was.
    fun performDefaultErrorActionsWithMessage(message: String) {
        isLoading = false
        showProgressCallback.performAction(false)
        showMessageCallback.performAction(message)
        showLoadErrorCallback.performAction(R.string.record_fragment_error)
        hideLoadProgressCallback.onCall()
    }

    // Ignores the items passed in and compares the server total with what the loaded pages can
    // hold. A total of 0 counts as done after the first page.
    private fun allLoaded(items: List<NotificationListItem>): Boolean {
        return recordsCount <= perPage * page
    }

    // A null code shows the default error, as an unknown code does.
    fun checkResultCode(result: BaseResponse<ListResult<NotificationItem>>, numberOfAction: Int) {
        if (result.code != null) {
            if (result.code != null && result.code == 0) {
                when (numberOfAction) {
                    1 -> {
                        // A zero code with items goes on to mapping. Otherwise the nested message,
                        // then the top-level message, then the default text is shown.
                        if (result.result?.items != null) {
                            // The total is read only from the first page, and later pages keep the
                            // stored count.
                            if (page == 1) {
                                if (result.result?.counter != null) {
                                    // If the conversion throws, the total becomes 0, so the list
                                    // is treated as complete after this page.
                                    recordsCount = try {
                                        result.result!!.counter!!.toInt()
                                    } catch (e: Exception) {
                                        0
                                    }
                                }
                            }
                            mapNotificationResponse(result)
                        } else if (result.result?.message != null) {
                            performDefaultErrorActionsWithMessage(result.result!!.message!!)
                        } else if (result.message != null) {
                            performDefaultErrorActionsWithMessage(result.message!!)
                        } else {
                            performDefaultErrorActionsWithMessage(defaultErrorString)
                        }
                    }
                    else -> performDefaultErrorActionsWithMessage(defaultErrorString)
                }
            } else if (result.result?.message != null) {
                // For a nonzero code, the nested message wins over the top-level one, and the
                // default text is the last resort.
                performDefaultErrorActionsWithMessage(result.result!!.message!!)
            } else if (result.message != null) {
                performDefaultErrorActionsWithMessage(result.message!!)
            } else {
                performDefaultErrorActionsWithMessage(defaultErrorString)
            }
        } else {
            performDefaultErrorActionsWithMessage(defaultErrorString)
        }
    }



    // Utils
    private fun checkInternetConnection(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network the result is null, which counts as offline.
        val networkInfo = connectivityManager.activeNetworkInfo
        return networkInfo?.isConnected ?: false
    }

    // Passes through to the use case. Nothing here is reset, so page and isLoading keep their
    // values.
    fun unsubscribe() {
        notificationListUseCase.unSubscribe()
    }
}
