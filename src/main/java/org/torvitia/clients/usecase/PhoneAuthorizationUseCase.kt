/*
 * Handles phone authorization: requesting an SMS code, authenticating with an SMS code, and
 * sending a token with a device ID. Each of these reports a ServerResponse through a
 * BaseDataGetCallback. Every method builds a fresh DisposableSingleObserver that forwards success
 * or error to the callback. It hands that observer, with the repository request, to
 * addToCompositeIDsposable, which relies on the CompositeDisposable stored in init. No response is
 * inspected or changed here; the callback sees exactly what the repository's request delivers.
 */
package org.torvitia.clients.usecase

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver

import javax.inject.Inject

import org.torvitia.clients.data.DataRepository
import org.torvitia.clients.data.entitiesanderrors.ServerResponse
import org.torvitia.clients.ui.base.callback.BaseDataGetCallback
import org.torvitia.clients.utils.SalonSelectionPermissionChecker

class PhoneAuthorizationUseCase @Inject constructor(
    private val dataRepository: DataRepository,
    private val compositeDisposable: CompositeDisposable,
    private val salonSelectionPermissionChecker: SalonSelectionPermissionChecker
) : AbstractUseCase() {

    init {
        lateinitCompisiteDisposable = compositeDisposable
    }

    /**
     * currentCode is nullable and goes to the repository as it is; this method does not check it.
     */
    fun postRequestSMSCode(callback: BaseDataGetCallback<ServerResponse>, phoneNumber: String, currentCode: Int?) {
        val observer = object : DisposableSingleObserver<ServerResponse>() {
            override fun onSuccess(result: ServerResponse) {
                callback.onSuccess(result)
            }

            override fun onError(error: Throwable) {
                callback.onError(error)
            }
        }
        addToCompositeIDsposable(dataRepository.postRequestSMSCode(phoneNumber, currentCode), observer)
    }

    /**
     * Passes phoneNumber, smsCode and the optional currentCode and currentCodes straight to the
     * repository in that order, so null values are forwarded untouched.
     */
    fun postAuthWithSMSCode(
        callback: BaseDataGetCallback<ServerResponse>,
        phoneNumber: String, smsCode: String, currentCode: Int?,
        currentCodes: List<String>?
    ) {
        val observer = object : DisposableSingleObserver<ServerResponse>() {
            override fun onSuccess(result: ServerResponse) {
                callback.onSuccess(result)
            }

            override fun onError(error: Throwable) {
                callback.onError(error)
            }
        }
        addToCompositeIDsposable(
            dataRepository.postAuthWithSMSCode(
                phoneNumber,
                smsCode,
                currentCode,
                currentCodes
            ), observer
        )
    }

    /**
     * Sends token and then deviceID; like the other methods, the result reaches the callback
     * through either onSuccess or onError, never both.
     */
    fun postSendToken(callback: BaseDataGetCallback<ServerResponse>, token: String, deviceID: String) {
        val observer = object : DisposableSingleObserver<ServerResponse>() {
            override fun onSuccess(result: ServerResponse) {
                callback.onSuccess(result)
            }

            override fun onError(error: Throwable) {
                callback.onError(error)
            }
        }
        addToCompositeIDsposable(dataRepository.postSendToken(token, deviceID), observer)
    }

}
