/*
 * Robolectric tests that open the deposits-and-bonuses tab activity for a signed-in session and
 * compare what its lists render with what the data repository returns for the same token and
 * salon. Each test first asks the repository directly and blocks on the answer. It then opens the
 * activity with open(), takes the tab's fragment with child(), scrolls with loadAll until enough
 * rows exist, and reads rows through row(). The expected list layout is a balance row at position
 * 0, a caption row at 1, and history from 2 on, so a fully loaded list of counter items holds
 * counter + 2 rows. The empty case and the error case change preferences before the activity is
 * built.
 */
package org.torvitia.clients.ui.component.depositsandbonuses

import android.content.Intent
import android.preference.PreferenceManager
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.TextView

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.torvitia.clients.R
import org.torvitia.clients.TestBackend
import org.torvitia.clients.data.entitiesanderrors.DepositesListResponse
import org.torvitia.clients.databinding.FragmentDepositesBinding
import org.torvitia.clients.ui.component.depositsandbonuses.bonuses.BonusesFragment
import org.torvitia.clients.ui.component.depositsandbonuses.deposits.DepositsFragment
import org.torvitia.clients.utils.OPEN_DEPOS_AND_BONUSES_PAGE_TAG
import org.torvitia.clients.utils.PreferencesRepository
import org.torvitia.clients.utils.USER_TAG

@RunWith(RobolectricTestRunner::class)
class DepositsAndBonusesScreensTest {

    @get:Rule
    val session = TestBackend.SignedIn()
    /**
     * A getter, so each use reads the rule's current token rather than one captured when the test
     * object is built.
     */
    private val token get() = session.token

    @Test
    fun depositsShowBalanceAndHistoryPageByPage() {
        val repository = TestBackend.dataRepository()
        // Page 1 with a page size of 10; counter is the server's total number of history items,
        // not the size of this page.
        val first = repository.postGetDeposits(token, TestBackend.salonCode(), 1, 10).blockingGet().result!!
        val counter = first.counter!!.toInt()
        // Paging is only exercised if the total is larger than the first page.
        assertTrue("the seed should need more than one page", counter > first.items!!.size)
        // The expected history is pages 1 and 2 only. With a page size of 10 this covers up to 20
        // items, and the comparison of counter rows below relies on that.
        val history = first.items!! + repository.postGetDeposits(token, TestBackend.salonCode(), 2, 10).blockingGet().result!!.items!!

        // No page extra is added, so the tab shown is the activity's default, which is expected to
        // be page 0.
        val tabs = open(null)
        assertEquals(0, tabs.viewBinding.viewPagerDiscountsAndCards.currentItem)
        val deposits = child<DepositsFragment>(tabs).viewBinding
        // For example, with counter 15 the list needs 17 rows: balance, caption and 15 history
        // items.
        loadAll(deposits.recyclerViewItems, counter + 2)

        // Row 0 holds the title and value of the top block: the deposits balance label and the
        // server's balance.
        assertEquals(listOf(str(R.string.deposits_balance), first.balance), row(deposits.recyclerViewItems, 0))
        assertEquals(history.map { listOf(it.name, it.date, it.value) }, historyRows(deposits.recyclerViewItems, counter))
        assertEquals(View.GONE, deposits.textViewNoItems.visibility)
    }

    @Test
    fun extraOpensBonusesWithBalanceAndHistory() {
        // Only page 1 is fetched, so the history comparison below holds while the seed's bonus
        // count fits in one page of 10.
        val result = TestBackend.dataRepository().postGetBonuses(token, TestBackend.salonCode(), 1, 10).blockingGet().result!!
        val counter = result.counter!!.toInt()
        assertTrue(counter > 0)

        // Page extra 1 makes the activity open on the second tab.
        val tabs = open(1)
        assertEquals(1, tabs.viewBinding.viewPagerDiscountsAndCards.currentItem)
        val bonuses = child<BonusesFragment>(tabs).viewBinding
        loadAll(bonuses.recyclerViewItems, counter + 2)

        assertEquals(listOf(str(R.string.bonuses_balance), result.balance), row(bonuses.recyclerViewItems, 0))
        assertEquals(result.items!!.map { listOf(it.name, it.date, it.value) }, historyRows(bonuses.recyclerViewItems, counter))
    }

    @Test
    fun emptyHistoryShowsEmptyText() {
        // The selected salon is switched to 102 before the activity opens, and the direct call
        // confirms that the seed has no deposits there.
        PreferencesRepository(RuntimeEnvironment.getApplication()).setSeletecedSalonID(102)
        assertEquals(emptyList<DepositesListResponse.Result.DepositsItem>(), TestBackend.dataRepository()
                .postGetDeposits(token, "102", 1, 10).blockingGet().result!!.items)

        val deposits = child<DepositsFragment>(open(null)).viewBinding
        TestBackend.waitFor("the empty text") { deposits.textViewNoItems.visibility == View.VISIBLE }
        assertEquals(str(R.string.no_items), deposits.textViewNoItems.text.toString())
        TestBackend.settle()
        // Zero rows: with an empty history, neither the balance row nor the caption row stays in
        // the adapter.
        assertEquals(0, deposits.recyclerViewItems.adapter!!.itemCount)
    }

    @Test
    fun badTokenShowsRetryRowAgainAfterRetry() {
        // commit() writes synchronously, so the bad token is stored before the activity reads
        // preferences.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString(USER_TAG, "bad-token").commit()

        val list = child<DepositsFragment>(open(null)).viewBinding.recyclerViewItems
        TestBackend.waitFor("the retry row") { list.findViewById<View>(R.id.btnRetry) != null }
        assertEquals(str(R.string.record_fragment_error), list.findViewById<TextView>(R.id.tvMessage).text.toString())
        // Evaluated on each call, it gives the view type of the current last row (the list's
        // footer).
        val footer = { list.adapter!!.getItemViewType(list.adapter!!.itemCount - 1) }
        val errorRow = footer()
        list.findViewById<Button>(R.id.btnRetry).performClick()
        // Right after the click, the footer must already have changed type, to the loading row.
        assertNotEquals("the loading row while asking again", errorRow, footer())
        // With the token still bad, the footer returns to the error row's type.
        TestBackend.waitFor("the retry row after retry") { footer() == errorRow }
    }

    @Test
    fun pullToRefreshLoadsHistoryAgainFromFirstPage() {
        val counter = TestBackend.dataRepository().postGetDeposits(token, TestBackend.salonCode(), 1, 10)
                .blockingGet().result!!.counter!!.toInt()
        val deposits = child<DepositsFragment>(open(null)).viewBinding
        loadAll(deposits.recyclerViewItems, counter + 2)

        // Fires the same listener that a user's pull would trigger.
        refresh(deposits)
        // The refresh clears the list down to at most one row, such as a loading footer, before
        // page 1 is asked for again.
        assertTrue(deposits.recyclerViewItems.adapter!!.itemCount <= 1)
        loadAll(deposits.recyclerViewItems, counter + 2)
        TestBackend.settle()
        // Exactly counter + 2 after settling, so no page was appended twice by the reload.
        assertEquals(counter + 2, deposits.recyclerViewItems.adapter!!.itemCount)
        assertEquals(str(R.string.deposits_balance), row(deposits.recyclerViewItems, 0)[0])
        assertEquals(str(R.string.history_of_changes), row(deposits.recyclerViewItems, 1)[0])
        assertEquals(false, deposits.swipeRefreshLayout.isRefreshing)
    }

    /**
     * setup() drives the activity through its create-to-resume lifecycle. The cast throws if no
     * fragment of that type is under FRAGMENT_TAG.
     */
    private fun open(page: Int?): DepositsAndBonusesTabsFragment {
        val intent = Intent(RuntimeEnvironment.getApplication(), DepositsAndBonusesTabsActivity::class.java)
        if (page != null) intent.putExtra(OPEN_DEPOS_AND_BONUSES_PAGE_TAG, page)
        val activity = Robolectric.buildActivity(DepositsAndBonusesTabsActivity::class.java, intent).setup().get()
        return activity.supportFragmentManager.findFragmentByTag(activity.FRAGMENT_TAG) as DepositsAndBonusesTabsFragment
    }

    /**
     * single() throws when zero or several child fragments of type T are attached. reified is what
     * lets filterIsInstance use T at run time.
     */
    private inline fun <reified T> child(tabs: DepositsAndBonusesTabsFragment): T =
            tabs.childFragmentManager.fragments.filterIsInstance<T>().single()

    private fun str(id: Int) = RuntimeEnvironment.getApplication().getString(id)

    /** Scrolls to the end of the list until it holds count rows. */
    private fun loadAll(list: RecyclerView, count: Int) =
            TestBackend.scrollToEndUntil(list, "$count rows") { list.adapter!!.itemCount >= count }

    /** Plays the user's pull on the list: the refresh layout's listener. */
    private fun refresh(binding: FragmentDepositesBinding) {
        // getDeclaredField looks only in the runtime class itself, so this works only while the
        // layout's class is SwipeRefreshLayout and not a subclass.
        val field = binding.swipeRefreshLayout.javaClass.getDeclaredField("mListener")
        // The field is private, so access must be opened before get().
        field.isAccessible = true
        (field.get(binding.swipeRefreshLayout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    /** The history rows after the balance and caption rows: name, date, value. */
    private fun historyRows(list: RecyclerView, count: Int): List<List<String?>> {
        // Checking the caption at position 1 first makes an off-by-one layout fail here rather
        // than in the history comparison.
        assertEquals(str(R.string.history_of_changes), row(list, 1)[0])
        // Positions 2 to count + 1, which holds the count history rows.
        return (2 until 2 + count).map { row(list, it) }
    }

    /**
     * For example, row 0 yields the balance title and value, and row 5 yields the name, date and
     * value of the fourth history item (index 3).
     */
    private fun row(list: RecyclerView, position: Int): List<String?> {
        val view = TestBackend.rowAt(list, position)
        return if (position < 2) listOf(R.id.text_view_top_title, R.id.text_view_top_value).map { view.findViewById<TextView>(it).text.toString() }
        else listOf(R.id.text_view_card_name, R.id.text_view_card_date, R.id.text_view_card_value).map { view.findViewById<TextView>(it).text.toString() }
    }
}
