/*
 * Loads one notification's details and exposes them for data binding. init stores the salon id and
 * token from preferences, along with the notification id. It loads only until the first success,
 * while refresh always reloads. Responses go through checkResult: success fills
 * notificationDetailData, and any failure shows a message through showMessageCallback. Image
 * clicks become an openImagesScreen event holding all image URLs and the clicked index.
 */
package org.torvitia.clients.ui.component.notification.detail

import javax.inject.Inject

import org.torvitia.clients.data.entitiesanderrors.BaseResponse
import org.torvitia.clients.data.entitiesanderrors.NotificationDetailsResponsePayload
import org.torvitia.clients.ui.base.baseFragment.ProgressBarViewModel
import org.torvitia.clients.ui.base.callback.BaseDataGetCallback
import org.torvitia.clients.ui.component.notification.detail.adapter.ImageViewModel
import org.torvitia.clients.usecase.NotificationDetailsUseCase
import org.torvitia.clients.utils.PreferencesRepository
import org.torvitia.clients.utils.SingleLiveEvent
import org.torvitia.clients.utils.StringProvider
import org.torvitia.clients.utils.TimeUtils
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter

class NotificationDetailViewModel @Inject constructor(
    private val notificationDetailsUseCase: NotificationDetailsUseCase,
    private val preferencesRepository: PreferencesRepository,
    private val timeUtils: TimeUtils,
    private val stringProvider: StringProvider
) : ProgressBarViewModel(stringProvider) {

    init {
        // Swipe-to-refresh is turned off for this screen from construction.
        progressBarLayoutData.swipeRefreshEnabled.set(false)
    }

    /**
     * This is set only in performSuccessActions. A failed load leaves it false, so the next init
     * retries and shows the progress bar again.
     */
    private var inited = false

    private var salonId: Int? = null
    private var token: String? = null

    private var notificationId: Int? = null

    /**
     * This can run each time the view is created. Credentials are re-read on every call, but the
     * request is repeated only while nothing has loaded.
     */
    fun init(notificationId: Int) {
        salonId = preferencesRepository.getSalonId()
        token = preferencesRepository.getToken()

        this.notificationId = notificationId

        if (!inited) {
            load()
        }
    }

    public override fun refresh() {
        super.refresh()
        load()
    }

    private fun load() {
        // If any of the three values is missing, no request is made and no progress or error is
        // shown.
        if (token != null && salonId != null && notificationId != null) {
            getData(token!!, salonId!!.toString(), notificationId!!)
        }
    }

    private fun getData(token: String, salon: String, notificationId: Int) {
        if (!inited) {
            showProgressBar()
        }

        notificationDetailsUseCase.getNotificationDetails(object : BaseDataGetCallback<BaseResponse<NotificationDetailsResponsePayload>> {
            override fun onSuccess(result: BaseResponse<NotificationDetailsResponsePayload>) {
                checkResult(result)
            }

            override fun onError(error: Throwable) {
                performErrorBlock(defaultErrorString)
            }

        }, salon, token, notificationId)
    }

    /**
     * checkResponse either returns the payload or throws. A MyError's own message is shown; any
     * other exception shows the default error text.
     */
    private fun checkResult(result: BaseResponse<NotificationDetailsResponsePayload>) {
        try {
            performSuccessActions(checkResponse(result))
            showContent();
        } catch (e: MyError) {
            performErrorBlock(e.localizedMessage)
        } catch (e: Exception) {
            performErrorBlock(defaultErrorString)
        }

    }

    fun performSuccessActions(result: NotificationDetailsResponsePayload) {
        inited = true

        notificationDetailData.message.set(result.message)
        notificationDetailData.title.set(result.title)
        // An unparsable date leaves the date field empty
        val date = try {
            // The pattern expects the seconds followed directly by a zone id. The zone is parsed
            // but dropped, because the result is a LocalDateTime.
            LocalDateTime.parse(result.datetime, DateTimeFormatter.ofPattern(dateformat))
        } catch (e: Exception) {
            null
        }
        notificationDetailData.date.set(date?.let { timeUtils.convertToReadableFormat(it) })
        // Null photos give an empty list, and each URL is wrapped in its own ImageViewModel.
        notificationDetailData.images.set(result.photos?.map { picUrl -> ImageViewModel(picUrl) } ?: emptyList())
        // images was just set to a non-null list, so the pager is visible exactly when at least
        // one photo arrived.
        notificationDetailData.viewPagerVisibility.set(notificationDetailData.images.get()!!.isNotEmpty())
    }

    val notificationDetailData = NotificationDetailData()
    private var dateformat = "yyyy-MM-dd'T'HH:mm:ssVV"
    val openImagesScreen = SingleLiveEvent<Pair<List<String>, Int>>()

    protected fun performErrorBlock(message: String) {
        showMessage()
        showMessageCallback.performAction(message)
    }

    fun onImageClicked(imageUrl: String) {
        // With duplicate URLs, find and indexOf both match the first occurrence. For example, with
        // [a, b, a], tapping the third image opens the pager at index 0.
        val list = notificationDetailData.images.get() ?: return
        
        val clickedImageViewModel = list.find { it.image == imageUrl }
        if (clickedImageViewModel != null) {
            val indexOf = list.indexOf(clickedImageViewModel)
            val allImageList = list.map { it.image }
            onViewPagerClicked(allImageList, indexOf)
        }
    }

    private fun onViewPagerClicked(list: List<String>, index: Int) {
        // Setting the value notifies the fragment's observer, which starts PhotoPagerActivity with
        // this list and index.
        openImagesScreen.value = Pair(list, index)
    }

}
