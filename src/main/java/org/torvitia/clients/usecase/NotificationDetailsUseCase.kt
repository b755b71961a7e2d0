/*
 * Fetches one client notification by id and reports the outcome through a BaseDataGetCallback. The
 * init block copies the injected CompositeDisposable into the inherited field.
 * getNotificationDetails then wraps the callback in a new DisposableSingleObserver that forwards
 * the success result or the error unchanged. It hands the repository request and that observer to
 * addToCompositeIDsposable.
 */
package org.torvitia.clients.usecase

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver

import javax.inject.Inject

import org.torvitia.clients.data.DataRepository
import org.torvitia.clients.data.entitiesanderrors.BaseResponse
import org.torvitia.clients.data.entitiesanderrors.NotificationDetailsResponsePayload
import org.torvitia.clients.ui.base.callback.BaseDataGetCallback

class NotificationDetailsUseCase @Inject constructor(
    private val dataRepository: DataRepository, private val compositeDisposable: CompositeDisposable
) : AbstractUseCase() {

    /**
     * Runs during construction, so the inherited field is set before any request method can be
     * called.
     */
    init {
        lateinitCompisiteDisposable = compositeDisposable
    }

    fun getNotificationDetails(
        callback: BaseDataGetCallback<BaseResponse<NotificationDetailsResponsePayload>>,
        salonCode: String, token: String, notificationId: Int
    ) {
        val observer = object : DisposableSingleObserver<BaseResponse<NotificationDetailsResponsePayload>>() {
            override fun onSuccess(result: BaseResponse<NotificationDetailsResponsePayload>) {
                callback.onSuccess(result)
            }

            override fun onError(error: Throwable) {
                callback.onError(error)
            }
        }
        // The repository takes token before salonCode, the reverse of this method's parameter
        // order.
        addToCompositeIDsposable(dataRepository.getClientNotification(token, salonCode, notificationId), observer)
    }
}
