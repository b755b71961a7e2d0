/*
 * Fetches the certificate list through CertificatesUseCase, using `token` and `salonCode`, and
 * reports back only through three lateinit callbacks. postGetCertificates first checks
 * connectivity, then calls the use case. Its success path goes to checkResultCode, which either
 * hands the response to successCallback or picks an error text. Every failure ends in
 * performDefaultErrorActionsWithMessage, which shows the text and passes 3 to changeViewsCallback,
 * so all three callbacks must be assigned before a request starts.
 */
package org.torvitia.clients.ui.component.discountsandcards.fragments.certificates

import android.arch.lifecycle.ViewModel
import android.content.Context
import android.net.ConnectivityManager
import android.util.Log

import com.crashlytics.android.Crashlytics

import javax.inject.Inject

import org.torvitia.clients.R
import org.torvitia.clients.data.entitiesanderrors.CertificatesListResponse
import org.torvitia.clients.ui.base.callback.BaseDataGetCallback
import org.torvitia.clients.ui.base.callback.BaseOneActionCallback
import org.torvitia.clients.usecase.CertificatesUseCase
import org.torvitia.clients.utils.StringProvider

class CertificatesViewModel @Inject constructor(
    private val certificatesUseCase: CertificatesUseCase,
    private val stringProvider: StringProvider
) : ViewModel() {

    private var TORVITIA_TAG: String = "TORVITIA1_CERTIFICATES"

    /**
     * Resolved once from resources when the view model is built, and used whenever no server
     * message is available.
     */
    private var defaultErrorString: String =
        stringProvider.getString(R.string.an_error_occurred_try_again)

    lateinit var changeViewsCallback: BaseOneActionCallback<Int>

    lateinit var showMessageCallback: BaseOneActionCallback<String>

    lateinit var successCallback: BaseOneActionCallback<CertificatesListResponse>

    /**
     * Sent with every request as a string. For example, the default 0 is sent as "0".
     */
    var salonCode = 0

    var token = ""

    fun postGetCertificates(context: Context) {

        // When there is no connection the use case is never called; only the no-internet message
        // and the view change happen.
        if (!checkInternetConnection(context)) {
            val message = context.getString(R.string.no_internet_message)
            performDefaultErrorActionsWithMessage(message)
            return
        }

        certificatesUseCase.postGetCertificates(object : BaseDataGetCallback<CertificatesListResponse> {
            override fun onSuccess(result: CertificatesListResponse) {
                // 1 marks this as the certificate-list request in checkResultCode.
                checkResultCode(result, 1)
            }

            override fun onError(error: Throwable) {
                Log.e(TORVITIA_TAG, "MyError - " + error.localizedMessage, error)
                Crashlytics.logException(error)
                performDefaultErrorActionsWithMessage(defaultErrorString)
            }
        }, token, salonCode.toString())
    }

    /**
     * Code 0 counts as success only for action 1 when `result.result.items` is non-null, even if
     * the list is empty. Otherwise an error text is chosen in order: inner message, then outer
     * message, then the default. For example, code 2 with no inner message and message "X" shows
     * "X".
     */
    fun checkResultCode(result: CertificatesListResponse, numberOfAction: Int) {
        when (result.code) {
            0 -> {
                when (numberOfAction) {
                    1 -> {
                        if (result.result?.items != null) {
                            successCallback.performAction(result)
                        } else if (result.result?.message != null) {
                            performDefaultErrorActionsWithMessage(result.result?.message ?: defaultErrorString)
                        } else if (result.message != null) {
                            performDefaultErrorActionsWithMessage(result.message!!)
                        } else {
                            performDefaultErrorActionsWithMessage(defaultErrorString)
                        }
                    }
                    else -> performDefaultErrorActionsWithMessage(defaultErrorString)
                }
            }
            else -> {
                if (result.result?.message != null) {
                    performDefaultErrorActionsWithMessage(result.result?.message ?: defaultErrorString)
                } else if (result.message != null) {
                    performDefaultErrorActionsWithMessage(result.message!!)
                } else {
                    performDefaultErrorActionsWithMessage(defaultErrorString)
                }
            }
        }
    }

    fun performDefaultErrorActionsWithMessage(message: String) {
        // The message is shown before the view change, in that order, for every error path.
        showMessageCallback.performAction(message)
        changeViewsCallback.performAction(3)
    }

    private fun checkInternetConnection(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetworkInfo
        // A missing active network counts as offline.
        if (activeNetwork != null)
            return activeNetwork.isConnected
        return false
    }

    fun unsubscribe() {
        certificatesUseCase.unSubscribe()
    }


}
