/*
 * Fetches a client's discount list through DiscountsUseCase and reports the outcome only through
 * three lateinit callbacks, which the host must assign before calling postGetClientDiscounts,
 * along with token and salonCode. A connected network is checked first. A response then goes
 * through checkResultCode, and every outcome other than a zero code with items, including thrown
 * errors, ends in performDefaultErrorActionsWithMessage.
 */
package org.torvitia.clients.ui.component.discountsandcards.fragments.discounts

import android.arch.lifecycle.ViewModel
import android.content.Context
import android.net.ConnectivityManager
import android.util.Log

import com.crashlytics.android.Crashlytics

import javax.inject.Inject

import org.torvitia.clients.R
import org.torvitia.clients.data.entitiesanderrors.DiscountsListResponse
import org.torvitia.clients.ui.base.callback.BaseDataGetCallback
import org.torvitia.clients.ui.base.callback.BaseOneActionCallback
import org.torvitia.clients.usecase.DiscountsUseCase
import org.torvitia.clients.utils.StringProvider

class DiscountsViewModel @Inject constructor(private val discountsUseCase: DiscountsUseCase, private val stringProvider: StringProvider) : ViewModel() {
    private var TORVITIA_TAG = "TORVITIA1_DISCOUNTS"
    var token = ""
    var salonCode = 0
    /**
     * Resolved once at construction through the injected StringProvider and used as the fallback
     * text whenever neither the response nor the nested result carries a message.
     */
    private var defaultErrorString = stringProvider.getString(R.string.an_error_occurred_try_again)
    lateinit var successCallback: BaseOneActionCallback<DiscountsListResponse>
    lateinit var changeViewsCallback: BaseOneActionCallback<Int>
    lateinit var showMessageCallback: BaseOneActionCallback<String>

    fun postGetClientDiscounts(context: Context) {
        if (!checkInternetConnection(context)) {
            val message = context.getString(R.string.no_internet_message)
            performDefaultErrorActionsWithMessage(message)
            return
        }
        discountsUseCase.postGetClientDiscounts(object : BaseDataGetCallback<DiscountsListResponse> {
            override fun onSuccess(result: DiscountsListResponse) {
                checkResultCode(result, 1)
            }

            override fun onError(error: Throwable) {
                Log.e(TORVITIA_TAG, "MyError - ${error.localizedMessage}", error)
                Crashlytics.logException(error)
                performDefaultErrorActionsWithMessage(defaultErrorString)
            }
        }, token, salonCode.toString())
    }

    /**
     * A nonzero code is an error whatever numberOfAction is. With code 0, only action 1 is
     * handled, and a response without items still falls back through the nested message, then the
     * top-level message, then the default text. For example, code 0 with items null, no nested
     * message and a top-level message "x" shows "x".
     */
    fun checkResultCode(result: DiscountsListResponse, numberOfAction: Int) {
        when {
            result.code != 0 -> when {
                result.result?.message != null -> performDefaultErrorActionsWithMessage(result.result?.message
                        ?: "")
                result.message != null -> performDefaultErrorActionsWithMessage(result.message)
                else -> performDefaultErrorActionsWithMessage(defaultErrorString)
            }
            numberOfAction == 1 -> when {
                result.result?.items != null -> successCallback.performAction(result)
                result.result?.message != null -> performDefaultErrorActionsWithMessage(result.result?.message
                        ?: "")
                result.message != null -> performDefaultErrorActionsWithMessage(result.message)
                else -> performDefaultErrorActionsWithMessage(defaultErrorString)
            }
            else -> performDefaultErrorActionsWithMessage(defaultErrorString)
        }
    }

    /**
     * Shows the message first, then passes 3 to changeViewsCallback; both callbacks must already
     * be initialised or the lateinit access throws.
     */
    fun performDefaultErrorActionsWithMessage(message: String) {
        showMessageCallback.performAction(message)
        changeViewsCallback.performAction(3)
    }

    /**
     * A missing active network counts as offline, so a null NetworkInfo yields false.
     */
    private fun checkInternetConnection(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        return activeNetworkInfo?.isConnected ?: false
    }

    fun unsubscribe() {
        discountsUseCase.unSubscribe()
    }
}
