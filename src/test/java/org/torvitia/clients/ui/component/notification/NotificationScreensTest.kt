/*
 * Robolectric tests for the notification list, the notification detail screen and the photo pager
 * opened from a detail photo. openList() and openDetail() build an activity and return the
 * fragment under its FRAGMENT_TAG. A tap only records an intent, which is then taken with
 * TestBackend.nextStarted, checked, and used to build the next activity. Expected values come from
 * the repository with the same token and salon, fetched with blocking calls. rowCount() separates
 * notification rows from the pager's footer row by view type.
 */
package org.torvitia.clients.ui.component.notification

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.torvitia.clients.R
import org.torvitia.clients.TestBackend
import org.torvitia.clients.data.entitiesanderrors.BaseResponse
import org.torvitia.clients.data.entitiesanderrors.ListResult
import org.torvitia.clients.data.entitiesanderrors.NotificationItem
import org.torvitia.clients.ui.component.notification.detail.NotificationDetailActivity
import org.torvitia.clients.ui.component.notification.detail.NotificationDetailFragment
import org.torvitia.clients.ui.component.notification.detail.adapter.ImageFragment
import org.torvitia.clients.ui.component.notification.list.NotificationListActivity
import org.torvitia.clients.ui.component.notification.list.NotificationListFragment
import org.torvitia.clients.ui.component.photoPagerActivity.PhotoPagerActivity
import org.torvitia.clients.ui.component.photoPagerActivity.adapter.PhotoGalleryFragment

@RunWith(RobolectricTestRunner::class)
class NotificationScreensTest {

    @get:Rule
    val session = TestBackend.SignedIn()
    /**
     * A getter, so each use reads the rule's current token.
     */
    private val token get() = session.token

    @Test
    fun listShowsNotificationsPageByPage() {
        val firstPage = TestBackend.dataRepository()
                .getClientNotifications(token, TestBackend.salonCode(), 1).blockingGet().result!!
        val counter = firstPage.counter!!.toInt()
        // Paging is exercised only if the total is larger than the first page.
        assertTrue("the seed should need more than one page", counter > firstPage.items!!.size)

        val recyclerView = openList().viewBinding.recyclerViewRecords
        TestBackend.scrollToEndUntil(recyclerView, "$counter notifications") {
            // Both checks are needed. With counter 23, 23 notification rows plus a loading footer
            // give itemCount 24, so the wait continues until the footer is gone.
            rowCount(recyclerView) == counter && recyclerView.adapter!!.itemCount == counter
        }
        // After settling, the count is checked again so that no late page adds rows.
        TestBackend.settle()

        assertEquals(counter, recyclerView.adapter!!.itemCount)
        val titles = firstPage.items!!.map { it.title }
        // Only the first page's titles are compared, against the first rows of the list.
        assertEquals(titles, (0 until titles.size).map {
            TestBackend.rowAt(recyclerView, it).findViewById<TextView>(R.id.notificationTitleTV).text.toString()
        })
    }

    @Test
    fun answerWithoutCodeShowsTheError() {
        val fragment = openList()
        // The list's own first load has produced rows before the hand-built answer is passed in.
        TestBackend.waitFor("the first page") { rowCount(fragment.viewBinding.recyclerViewRecords) > 0 }

        // A response built only from nulls, wrapping an empty ListResult, is passed straight to
        // the view model's result check.
        fragment.viewModel.checkResultCode(BaseResponse(null, ListResult<NotificationItem>(null, null, null), null), 1)

        // Such an answer must surface as the generic error text in a snackbar.
        val error = RuntimeEnvironment.getApplication().getString(R.string.an_error_occurred_try_again)
        TestBackend.waitFor("the error") { TestBackend.snackbarText(fragment.activity!!) == error }
    }

    @Test
    fun rowOpensDetailsWithTextAndPhotoCount() {
        val items = firstPageItems()
        // The first page must contain a notification with a photo; otherwise indexOfFirst gives -1
        // and no row can be tapped.
        val position = items.indexOfFirst { !it.photo.isNullOrEmpty() }
        val recyclerView = openList().viewBinding.recyclerViewRecords
        // Waits until the row at position exists before tapping it.
        TestBackend.waitFor("the first page") { rowCount(recyclerView) >= items.size }

        TestBackend.rowAt(recyclerView, position).performClick()
        val intent = TestBackend.nextStarted(NotificationDetailActivity::class.java)
        // A default of -1 makes a missing extra fail the comparison.
        assertEquals(items[position].id, intent.getIntExtra(NotificationDetailActivity.NOTICE_ID, -1))

        val expected = TestBackend.dataRepository()
                .getClientNotification(token, TestBackend.salonCode(), items[position].id).blockingGet().result
        val detail = openDetail(intent)
        // The title observable in the view model changes once the detail has loaded.
        TestBackend.waitFor("the notification") { detail.viewModel.notificationDetailData.title.get() == expected.title }
        // Collects the texts of all descendants, including hidden ones.
        val texts = texts(detail.view!!)
        assertTrue(texts.contains(expected.title))
        assertTrue(texts.contains(expected.message))
        assertTrue(expected.photos!!.isNotEmpty())
        // The image pager's page count must reach the number of photos the server lists.
        TestBackend.waitFor("the photos") { detail.viewBinding.imageViewPager.adapter!!.count == expected.photos!!.size }
    }

    @Test
    fun photoOpensPagerAtItsIndex() {
        val repository = TestBackend.dataRepository()
        // List.map is eager, so every notification's detail is fetched before first() picks one
        // with at least two photos. first() throws if none has two.
        val notification = allItems()
                .map { repository.getClientNotification(token, TestBackend.salonCode(), it.id).blockingGet().result }
                .first { it.photos!!.size >= 2 }
        val photos = notification.photos!!
        // The last photo, for example index 2 of 3, so the pager must move away from page 0.
        val index = photos.size - 1

        val detail = openDetail(NotificationDetailActivity.buildIntent(RuntimeEnvironment.getApplication(), notification.id))
        val viewPager = detail.viewBinding.imageViewPager
        TestBackend.waitFor("the photos") { viewPager.adapter!!.count == photos.size }
        viewPager.currentItem = index
        // Assigned inside the wait's lambda so the page found is available after the wait.
        var page: ImageFragment? = null
        TestBackend.waitFor("photo $index") {
            // The page must carry this photo's URL as its IMAGE argument and already have a view,
            // so its image can be clicked.
            page = detail.childFragmentManager.fragments.filterIsInstance<ImageFragment>()
                    .firstOrNull { it.arguments?.getString("IMAGE") == photos[index] && it.view != null }
            page != null
        }
        page!!.binding.imageIV.performClick()

        val intent = TestBackend.nextStarted(PhotoPagerActivity::class.java)
        // The pager is asked to start from the tapped photo's index; -1 fails a missing extra.
        assertEquals(index, intent.getIntExtra(PhotoPagerActivity.START_FROM, -1))
        val pager = Robolectric.buildActivity(PhotoPagerActivity::class.java, intent).setup().get()
        TestBackend.waitFor("the pager at photo $index") {
            // Both the page count and the current page must match before the page itself is
            // checked.
            pager.viewBinding.photoPager.adapter!!.count == photos.size && pager.viewBinding.photoPager.currentItem == index
        }
        TestBackend.waitFor("the page of photo $index") {
            // The gallery fragment that is shown must be bound to the same image.
            pager.supportFragmentManager.fragments.filterIsInstance<PhotoGalleryFragment>()
                    .any { it.view != null && it.binding.imageViewModel?.image == photos[index] }
        }
    }

    @Test
    fun unknownIdShowsErrorWithRetry() {
        // The expected text is the repository's message for id 999999, which no seeded
        // notification has.
        val expected = TestBackend.dataRepository()
                .getClientNotification(token, TestBackend.salonCode(), 999999).blockingGet().message

        val detail = openDetail(NotificationDetailActivity.buildIntent(RuntimeEnvironment.getApplication(), 999999))
        val errorBlock = detail.viewModel.progressBarLayoutData.errorBlockVisibility
        TestBackend.waitFor("the error block") { errorBlock.get() == View.VISIBLE }
        // The error block shows the server's message.
        assertEquals(expected, detail.view!!.findViewById<TextView>(R.id.tvMessage).text.toString())

        detail.view!!.findViewById<Button>(R.id.btnRetry).performClick()
        // The retry click hides the block at once; the id is still unknown, so the block returns.
        assertEquals(View.GONE, errorBlock.get())
        TestBackend.waitFor("the error block after retry") { errorBlock.get() == View.VISIBLE }
    }

    private fun openList(): NotificationListFragment {
        val activity = Robolectric.buildActivity(NotificationListActivity::class.java).setup().get()
        return activity.supportFragmentManager.findFragmentByTag(activity.FRAGMENT_TAG) as NotificationListFragment
    }

    private fun openDetail(intent: Intent): NotificationDetailFragment {
        val activity = Robolectric.buildActivity(NotificationDetailActivity::class.java, intent).setup().get()
        return activity.supportFragmentManager.findFragmentByTag(activity.FRAGMENT_TAG) as NotificationDetailFragment
    }

    private fun firstPageItems(): List<NotificationItem> = TestBackend.dataRepository()
            .getClientNotifications(token, TestBackend.salonCode(), 1).blockingGet().result!!.items!!

    /**
     * Collects every notification page by page, starting from page 1.
     */
    private fun allItems(): List<NotificationItem> {
        val items = ArrayList<NotificationItem>()
        var page = 1
        do {
            val result = TestBackend.dataRepository()
                    .getClientNotifications(token, TestBackend.salonCode(), page++).blockingGet().result!!
            items.addAll(result.items!!)
        } while (items.size < result.counter!!.toInt() && result.items!!.isNotEmpty())
        return items
    }

    /** Notification rows: the row the pager adds at the end, when shown, has a view type of its own. */
    private fun rowCount(recyclerView: RecyclerView): Int {
        val adapter = recyclerView.adapter!!
        if (adapter.itemCount == 0) return 0
        val rowType = adapter.getItemViewType(0)
        return (0 until adapter.itemCount).count { adapter.getItemViewType(it) == rowType }
    }

    /**
     * Unlike the view-based texts helper in the cards tests, hidden views are included here.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
