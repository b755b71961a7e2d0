/*
 * Bridges the messaging service to the use case: postSendToken forwards a token and device ID with
 * a callback that logs failures under this tag, and onDestroy hands teardown to the use case's
 * unSubscribe.
 */
package org.torvitia.clients.utils.firebase

import android.util.Log
import org.torvitia.clients.data.entitiesanderrors.ServerResponse
import org.torvitia.clients.ui.base.callback.BaseDataGetCallback
import org.torvitia.clients.usecase.AppFirebaseMessagingUseCase
import javax.inject.Inject

class AppFirebaseMessagingPresenter @Inject constructor(private val firebaseMessagingUseCase: AppFirebaseMessagingUseCase) {
    private val TORVITIA_ERROR_TAG = "TORVITIA1_FIREBASE_PRES"

    fun postSendToken(token: String, deviceID: String) {
        firebaseMessagingUseCase.postSendToken(object : BaseDataGetCallback<ServerResponse> {
            override fun onError(error: Throwable) {
                Log.e(TORVITIA_ERROR_TAG, "MyError - " + error.localizedMessage, error)
            }

            // The ServerResponse is not inspected, so a successful send leaves no trace here.
            override fun onSuccess(result: ServerResponse) {
            }
        }, token, deviceID)
    }

    fun onDestroy() {
        firebaseMessagingUseCase.unSubscribe()
    }
}
