/*
 * Robolectric tests for the discounts-and-cards tab activity, whose pages 0, 1 and 2 hold the
 * discounts, certificates and tickets fragments. Each page is compared with the repository's
 * answer for the signed-in token and salon. open() builds the activity with an optional page extra
 * and returns the tabs fragment, and child() finds the one attached child fragment of a type.
 * cards() turns each rendered row into its visible texts in layout order, and that list must equal
 * what card() builds from the repository item. The empty case switches the salon to 102 and the
 * error case writes a bad token, both before the activity opens.
 */
package org.torvitia.clients.ui.component.discountsandcards

import android.content.Intent
import android.preference.PreferenceManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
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
import org.torvitia.clients.data.entitiesanderrors.DiscountItem
import org.torvitia.clients.ui.component.discountsandcards.fragments.certificates.CertificatesFragment
import org.torvitia.clients.ui.component.discountsandcards.fragments.discounts.DiscountsFragment
import org.torvitia.clients.ui.component.discountsandcards.fragments.tickets.TicketsFragment
import org.torvitia.clients.utils.OPEN_DISC_AND_CARDS_PAGE_TAG
import org.torvitia.clients.utils.PreferencesRepository
import org.torvitia.clients.utils.USER_TAG

@RunWith(RobolectricTestRunner::class)
class DiscountsAndCardsScreensTest {

    @get:Rule
    val session = TestBackend.SignedIn()
    /**
     * A getter, so each use reads the rule's token at that moment.
     */
    private val token get() = session.token

    @Test
    fun discountsTabShowsSalonDiscounts() {
        val expected = TestBackend.dataRepository()
                .postGetClientDiscounts(token, TestBackend.salonCode()).blockingGet().result!!.items!!
        // Without seeded discounts the card comparison would pass on two empty lists.
        assertTrue("the seed should have discounts in the salon", expected.isNotEmpty())

        val tabs = open(null)
        assertEquals(0, tabs.viewBinding.viewPagerDiscountsAndCards.currentItem)
        val discounts = child<DiscountsFragment>(tabs)
        // The adapter is set only once data has arrived, so its presence marks the load as
        // finished.
        TestBackend.waitFor("the discounts") { discounts.viewBinding.recyclerViewItems.adapter != null }

        assertEquals(View.VISIBLE, discounts.viewBinding.recyclerViewItems.visibility)
        assertEquals(View.GONE, discounts.viewBinding.textViewNoItems.visibility)
        // Each row must show exactly the visible texts card() expects, in the same order.
        assertEquals(expected.map { card(it) }, cards(discounts.viewBinding.recyclerViewItems))
    }

    @Test
    fun extraOpensCertificatesWithSoldAndUsed() {
        val expected = TestBackend.dataRepository()
                .postGetCertificates(token, TestBackend.salonCode()).blockingGet().result.items!!
        // Both lists must be non-empty so that each recycler is checked with real content.
        assertTrue(expected.sold!!.isNotEmpty() && expected.used!!.isNotEmpty())

        val tabs = open(1)
        assertEquals(1, tabs.viewBinding.viewPagerDiscountsAndCards.currentItem)
        val certificates = child<CertificatesFragment>(tabs)
        TestBackend.waitFor("the certificates") { certificates.viewBinding.recyclerViewUsed.adapter != null }

        // The certificates layout shows the sold and used lists inside one scroll view.
        with(certificates.viewBinding) {
            assertEquals(View.VISIBLE, scrollViewContent.visibility)
            assertEquals(expected.sold!!.map { card(it) }, cards(recyclerViewSold))
            assertEquals(expected.used!!.map { card(it) }, cards(recyclerViewUsed))
        }
    }

    @Test
    fun extraOpensTicketsWithActiveAndUsed() {
        val expected = TestBackend.dataRepository()
                .postGetTickets(token, TestBackend.salonCode()).blockingGet().result!!.items!!
        assertTrue(expected.active!!.isNotEmpty() && expected.used!!.isNotEmpty())

        val tabs = open(2)
        assertEquals(2, tabs.viewBinding.viewPagerDiscountsAndCards.currentItem)
        val tickets = child<TicketsFragment>(tabs)
        TestBackend.waitFor("the tickets") { tickets.viewBinding.recyclerViewUsed.adapter != null }

        // The tickets layout reuses the certificate field names: active tickets are shown in
        // recyclerViewSold.
        with(tickets.viewBinding) {
            assertEquals(expected.active!!.map { card(it) }, cards(recyclerViewSold))
            assertEquals(expected.used!!.map { card(it) }, cards(recyclerViewUsed))
            // The first active ticket's row carries a progress bar.
            val bar = TestBackend.rowAt(recyclerViewSold, 0).findViewById<ProgressBar>(R.id.progress_bar)
            // The bar's max is the ticket's total and its progress is the used amount. For
            // example, a total of 10 with 3 used gives max 10 and progress 3.
            assertEquals(expected.active!![0].total, bar.max)
            assertEquals(expected.active!![0].used, bar.progress)
        }
    }

    @Test
    fun salonWithoutCardsShowsServersMessages() {
        // Salon 102 is selected before opening so that every tab gets the server's empty answer.
        PreferencesRepository(RuntimeEnvironment.getApplication()).setSeletecedSalonID(102)
        val repository = TestBackend.dataRepository()

        val tabs = open(null)
        val discounts = child<DiscountsFragment>(tabs)
        TestBackend.waitFor("the no-discounts text") { discounts.viewBinding.textViewNoItems.visibility == View.VISIBLE }
        assertEquals(View.GONE, discounts.viewBinding.recyclerViewItems.visibility)
        // The empty text is the server's message from the response, not a fixed app string.
        assertEquals(repository.postGetClientDiscounts(token, "102").blockingGet().result!!.message,
                discounts.viewBinding.textViewNoItems.text.toString())

        val certificates = child<CertificatesFragment>(tabs)
        TestBackend.waitFor("the certificates' texts") { certificates.viewBinding.textViewUsedNoItems.visibility == View.VISIBLE }
        val certificatesMessage = repository.postGetCertificates(token, "102").blockingGet().result.message
        // A single certificates message is expected in both the sold block and the used block.
        assertNoItems(certificates.viewBinding.textViewSoldNoItems, certificates.viewBinding.recyclerViewSold, certificatesMessage)
        assertNoItems(certificates.viewBinding.textViewUsedNoItems, certificates.viewBinding.recyclerViewUsed, certificatesMessage)

        // With page 0 current, the discounts and certificates fragments are found directly, but
        // tickets is looked up only after moving to page 2 and waiting for it to attach.
        tabs.viewBinding.viewPagerDiscountsAndCards.currentItem = 2
        TestBackend.waitFor("the tickets tab") { tabs.childFragmentManager.fragments.any { it is TicketsFragment } }
        val tickets = child<TicketsFragment>(tabs)
        TestBackend.waitFor("the tickets' texts") { tickets.viewBinding.textViewUsedNoItems.visibility == View.VISIBLE }
        val ticketsMessage = repository.postGetTickets(token, "102").blockingGet().result!!.message
        assertNoItems(tickets.viewBinding.textViewSoldNoItems, tickets.viewBinding.recyclerViewSold, ticketsMessage)
        assertNoItems(tickets.viewBinding.textViewUsedNoItems, tickets.viewBinding.recyclerViewUsed, ticketsMessage)
    }

    @Test
    fun badTokenShowsRetryBlockAgainAfterRetry() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString(USER_TAG, "bad-token").commit()

        val tabs = open(null)
        val discounts = child<DiscountsFragment>(tabs)
        val retry = discounts.viewBinding.includedItemRetry
        // A bad token replaces the list with the retry block.
        TestBackend.waitFor("the discounts' retry block") { retry.visibility == View.VISIBLE }
        assertEquals(View.GONE, discounts.viewBinding.recyclerViewItems.visibility)
        retry.findViewById<Button>(R.id.btnRetry).performClick()
        // The click hides the block at once, and the swipe layout shows loading while the request
        // runs.
        assertEquals(View.GONE, retry.visibility)
        assertTrue(discounts.viewBinding.swipeRefresh.isRefreshing)
        // The token is still bad, so the request fails again and the block returns.
        TestBackend.waitFor("the discounts' retry block after retry") { retry.visibility == View.VISIBLE }

        val certificates = child<CertificatesFragment>(tabs)
        // The certificates screen uses a dark retry block and hides the whole scroll content
        // instead of a single list.
        val retryDark = certificates.viewBinding.includedItemRetryDark
        TestBackend.waitFor("the certificates' retry block") { retryDark.visibility == View.VISIBLE }
        assertEquals(View.GONE, certificates.viewBinding.scrollViewContent.visibility)
        retryDark.findViewById<Button>(R.id.btnRetry).performClick()
        assertEquals(View.GONE, retryDark.visibility)
        TestBackend.waitFor("the certificates' retry block after retry") { retryDark.visibility == View.VISIBLE }
    }

    private fun open(page: Int?): DiscountsAndCardsTabsFragment {
        val intent = Intent(RuntimeEnvironment.getApplication(), DiscountsAndCardsTabsActivity::class.java)
        if (page != null) intent.putExtra(OPEN_DISC_AND_CARDS_PAGE_TAG, page)
        val activity = Robolectric.buildActivity(DiscountsAndCardsTabsActivity::class.java, intent).setup().get()
        return activity.supportFragmentManager.findFragmentByTag(activity.FRAGMENT_TAG) as DiscountsAndCardsTabsFragment
    }

    private inline fun <reified T> child(tabs: DiscountsAndCardsTabsFragment): T =
            tabs.childFragmentManager.fragments.filterIsInstance<T>().single()

    /**
     * The text must be visible, the list hidden, and the text equal to the server's message.
     */
    private fun assertNoItems(text: TextView, list: RecyclerView, message: String?) {
        assertEquals(View.VISIBLE, text.visibility)
        assertEquals(View.GONE, list.visibility)
        assertEquals(message, text.text.toString())
    }

    /** What a card shows, in the order of its layout: name, number, value, info, then each field's name and values. */
    private fun card(item: DiscountItem): List<String?> =
            listOf(item.name, "№ " + item.number, item.value, item.info) +
                    item.fields!!.flatMap { listOf(it.name) + it.value!! }

    /**
     * Every adapter position is read through TestBackend.rowAt, so rows that are off screen are
     * included.
     */
    private fun cards(list: RecyclerView): List<List<String?>> =
            (0 until list.adapter!!.itemCount).map { texts(TestBackend.rowAt(list, it)) }

    /**
     * Depth first, in child order. Any TextView, including a Button, counts as one leaf. Children
     * that are hidden or gone are skipped, but the root's own visibility is not checked.
     */
    private fun texts(view: View): List<String?> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).map { view.getChildAt(it) }
                .filter { it.visibility == View.VISIBLE }.flatMap { texts(it) }
        else -> emptyList()
    }
}
