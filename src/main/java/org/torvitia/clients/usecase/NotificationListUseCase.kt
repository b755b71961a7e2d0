/*
 * Loads one page of client notifications and turns a loaded response into list-row items,
 * reporting each result through a BaseDataGetCallback. Both methods follow the same path: wrap the
 * callback in a DisposableSingleObserver that passes results through unchanged, then hand the
 * repository call and the observer to addToCompositeIDsposable. That call works with the
 * CompositeDisposable the init block stores. The response type that getClientNotifications
 * delivers is exactly the input type of mapNotificationResponse, so the two can be chained.
 */
package org.torvitia.clients.usecase

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver

import javax.inject.Inject

import org.torvitia.clients.data.DataRepository
import org.torvitia.clients.data.entitiesanderrors.BaseResponse
import org.torvitia.clients.data.entitiesanderrors.ListResult
import org.torvitia.clients.data.entitiesanderrors.NotificationItem
import org.torvitia.clients.ui.base.callback.BaseDataGetCallback
import org.torvitia.clients.ui.component.notification.list.adapter.NotificationListItem

class NotificationListUseCase @Inject constructor(
    private val dataRepository: DataRepository, private val compositeDisposable: CompositeDisposable
) : AbstractUseCase() {

    init {
        lateinitCompisiteDisposable = compositeDisposable
    }

    fun getClientNotifications(
        callback: BaseDataGetCallback<BaseResponse<ListResult<NotificationItem>>>,
        salonCode: String, token: String, page: Int
    ) {
        // A new observer is built on every call, so each request has its own disposable and its
        // own callback.
        val observer = object : DisposableSingleObserver<BaseResponse<ListResult<NotificationItem>>>() {
            override fun onSuccess(result: BaseResponse<ListResult<NotificationItem>>) {
                callback.onSuccess(result)
            }

            override fun onError(error: Throwable) {
                callback.onError(error)
            }
        }
        // Arguments are reordered for the repository: token, then salonCode, then page.
        addToCompositeIDsposable(dataRepository.getClientNotifications(token, salonCode, page), observer)
    }

    fun mapNotificationResponse(
        callback: BaseDataGetCallback<List<NotificationListItem>>,
        notificationListResponse: BaseResponse<ListResult<NotificationItem>>
    ) {
        val observer = object : DisposableSingleObserver<List<NotificationListItem>>() {
            override fun onSuccess(result: List<NotificationListItem>) {
                callback.onSuccess(result)
            }

            override fun onError(error: Throwable) {
                callback.onError(error)
            }
        }
        // The mapping also goes through the repository and addToCompositeIDsposable, so its list
        // arrives through the callback rather than as a return value.
        addToCompositeIDsposable(dataRepository.mapNotificationClient(notificationListResponse), observer)
    }
}
