/*
 * Holds the phone sign-in logic behind the fragment's screen. It checks the input, calls the use
 * case with a callback, and sends every reply through checkResultCode. That method reports back
 * through callbacks the fragment assigns. A successful sign-in with a known push token first sends
 * that token, then reports success. The callbacks must be assigned before any post method runs.
 */
package org.torvitia.clients.ui.component.authorization

import android.arch.lifecycle.ViewModel
import android.util.Log

import com.crashlytics.android.Crashlytics

import javax.inject.Inject

import org.torvitia.clients.R
import org.torvitia.clients.data.entitiesanderrors.ServerResponse
import org.torvitia.clients.ui.base.callback.BaseDataGetCallback
import org.torvitia.clients.ui.base.callback.BaseNoArgsCallback
import org.torvitia.clients.ui.base.callback.BaseOneActionCallback
import org.torvitia.clients.usecase.PhoneAuthorizationUseCase
import org.torvitia.clients.utils.StringProvider

class PhoneAuthorizationViewModel @Inject
constructor(private val phoneAuthorizationUseCase: PhoneAuthorizationUseCase, private val stringProvider: StringProvider) : ViewModel() {
    // Resolved once, when the view model is built, and reused for every generic failure.
    private var defaultErrorString: String = stringProvider.getString(R.string.an_error_occurred_try_again)
    private var TORVITIA_TAG: String = "TORVITIA1_AUTH_VM"
    private var TORVITIA_ERROR_TAG: String = "TORVITIA1_AUTH_VM"
    // These lateinit callbacks throw UninitializedPropertyAccessException if read before the
    // fragment assigns them. The fragment assigns them again with each new view.
    lateinit var showMessageCallback: BaseOneActionCallback<String>
    lateinit var successCallback: BaseOneActionCallback<ServerResponse>
    // Assigned only at the sign-in success branch in checkResultCode, and read by postSendToken.
    private lateinit var authServerResponse: ServerResponse
    lateinit var showFromCallback: BaseNoArgsCallback
    lateinit var updateDeviceID: BaseNoArgsCallback
    // Filled by the updateDeviceID callback just before use. Null or empty means there is no push
    // token to send.
    var deviceID: String? = null


    fun postRequestSMSCode(phoneNumber: String, currentCode: Int?) {
        // An empty phone is reported as a message, and the use case is not called.
        if (phoneNumber.isNullOrEmpty()) {
            showMessageCallback.performAction(stringProvider.getString(R.string.enter_your_phone_number))
            return
        }
        val callback = object : BaseDataGetCallback<ServerResponse> {
            override fun onSuccess(result: ServerResponse) {
                // Action 3 marks a code request, so a code-0 reply reveals the code entry block.
                checkResultCode(result, 3)
            }

            override fun onError(error: Throwable) {
                Log.e(TORVITIA_ERROR_TAG, "MyError - ${error.localizedMessage}", error)
                Crashlytics.logException(error)
                showMessageCallback.performAction(defaultErrorString)
            }
        }
        phoneAuthorizationUseCase.postRequestSMSCode(callback, phoneNumber, currentCode)
    }

    fun postAuthWithSMSCode(phoneNumber: String, smsCode: String, currentCode: Int?, currentCodes: List<String>?) {
        // Both the phone and the SMS code are required. Either one empty stops the request with a
        // message.
        if (phoneNumber.isNullOrEmpty() || smsCode.isNullOrEmpty()) {
            showMessageCallback.performAction(stringProvider.getString(R.string.fields_are_empty_error))
            return
        }
        val callback = object : BaseDataGetCallback<ServerResponse> {
            override fun onSuccess(result: ServerResponse) {
                // Action 1 marks a sign-in, so a code-0 reply with a token completes
                // authorization.
                checkResultCode(result, 1)
            }

            override fun onError(error: Throwable) {
                Log.e(TORVITIA_ERROR_TAG, "MyError - ${error.localizedMessage}", error)
                Crashlytics.logException(error)
                showMessageCallback.performAction(defaultErrorString)
            }
        }
        phoneAuthorizationUseCase.postAuthWithSMSCode(callback, phoneNumber, smsCode, currentCode, currentCodes)

    }

    // Needs authServerResponse to be set, and its token was checked as non-null when it was
    // stored. Success and error both end in successCallback with the sign-in reply, so a failed
    // token upload does not block sign-in.
    fun postSendToken(deviceID: String) {
        val callback = object : BaseDataGetCallback<ServerResponse> {
            override fun onSuccess(result: ServerResponse) {
                successCallback.performAction(authServerResponse)
            }

            override fun onError(error: Throwable) {
                Log.e(TORVITIA_ERROR_TAG, "MyError - ${error.localizedMessage}", error)
                Crashlytics.logException(error)
                successCallback.performAction(authServerResponse)
            }
        }
        phoneAuthorizationUseCase.postSendToken(callback, authServerResponse.result!!.token!!, deviceID)
    }

    // numberOfAction: 1 - authorization with SMS code, 3 - SMS code request
    fun checkResultCode(result: ServerResponse, numberOfAction: Int) {
        // A reply code of 0 is handled according to the action. Any other code is shown as a
        // message.
        when (result.code) {
            0 -> {
                when (numberOfAction) {
                    1 -> {
                        // A code-0 reply without a token is treated as a failure, and its message
                        // is shown.
                        if (result.result?.token != null) {
                            authServerResponse = result
                            // The callback refreshes deviceID synchronously, so the check below
                            // sees the current stored value.
                            updateDeviceID.onCall()
                            if (deviceID != null && deviceID != "") {
                                postSendToken(deviceID!!)
                            } else {
                                Log.i("TORVITIA1", "No device id")
                                successCallback.performAction(result)
                            }
                        } else {
                            // Messages are chosen in order: the nested result message, then the
                            // top-level message, then the default text. For example, if only the
                            // top-level message is set, that one is shown.
                            if (result.result?.message != null) {
                                showMessageCallback.performAction(result.result?.message!!)
                            } else if (result.message != null) {
                                showMessageCallback.performAction(result.message)
                            } else {
                                showMessageCallback.performAction(defaultErrorString)
                            }
                        }
                    }
                    2 -> {
                        if (result.result?.message != null) {
                            showMessageCallback.performAction(result.result?.message!!)
                        } else if (result.message != null) {
                            showMessageCallback.performAction(result.message)
                        } else {
                            showMessageCallback.performAction(defaultErrorString)
                        }
                    }
                    3 -> {
                        // A code request needs no data from the reply, only the success code.
                        showFromCallback.onCall()
                    }
                    else -> {
                        showMessageCallback.performAction(defaultErrorString)
                    }
                }
            }
            else -> {
                // Same message order as above: the nested message, then the top-level one, then
                // the default.
                if (result.result?.message != null) {
                    showMessageCallback.performAction(result.result?.message!!)
                } else if (result.message != null) {
                    showMessageCallback.performAction(result.message)
                } else {
                    showMessageCallback.performAction(defaultErrorString)
                }
            }
        }
    }

    fun unsubscribe() {
        // The fragment calls this from onDestroy. Replies that arrive later are then not expected
        // to reach the callbacks.
        phoneAuthorizationUseCase.unSubscribe()
    }
}
