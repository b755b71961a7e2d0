/*
 * Robolectric tests for the records list, the record detail screen and the repeat-or-edit screen,
 * checked against the repository for the signed-in token and salon. listWith() and fragmentOf()
 * open the list, and openFromRow() taps a row and builds the detail activity from the intent that
 * was started. openRepeatOrEdit() and pickNewSlot() go on to the repeat-or-edit activity, pick a
 * slot and confirm. While a later screen is in front, the list activity is paused and stopped
 * through its controller, then brought back with restart().resume(), after which the tests wait
 * for the changed record to appear. records() reads only record items from the adapter, skipping
 * date headers and other rows.
 */
package org.torvitia.clients.ui.component.records

import android.app.AlertDialog
import android.content.Intent
import android.preference.PreferenceManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView

import java.util.Calendar
import java.util.GregorianCalendar

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.mockito.Mockito
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter
import org.torvitia.clients.R
import org.torvitia.clients.TestBackend
import org.torvitia.clients.ui.base.delegates.DateHeaderDelegate
import org.torvitia.clients.ui.base.listadapters.DateHeaderItem
import org.torvitia.clients.ui.base.listadapters.RecordItem
import org.torvitia.clients.ui.component.records.description.RecordDescriptionActivity
import org.torvitia.clients.ui.component.records.description.RecordDescriptionFragment
import org.torvitia.clients.ui.component.records.description.RecordDescriptionPositionsAdapter
import org.torvitia.clients.ui.component.records.list.RecordsListActivity
import org.torvitia.clients.ui.component.records.list.RecordsListFragment
import org.torvitia.clients.ui.component.records.repeatoredit.RecordRepeatOrEditActivity
import org.torvitia.clients.utils.OPEN_RECORD_TAG
import org.torvitia.clients.utils.OPEN_SALON_TAG
import org.torvitia.clients.utils.TO_REPEAT_TAG
import org.torvitia.clients.utils.USER_TAG

@RunWith(RobolectricTestRunner::class)
class RecordsScreensTest {

    @get:Rule
    val session = TestBackend.SignedIn()
    /**
     * A getter, so each use reads the rule's current token.
     */
    private val token get() = session.token

    @Test
    fun listShowsRecordsPageByPageUpToCounter() {
        // Page 1 with a page size of 10; counter is the server's total number of records.
        val counter = TestBackend.dataRepository()
                .postGetClientsRecords(token, TestBackend.salonCode(), 1, 10).blockingGet().result!!.counter!!.toInt()
        // More than 10 records means the list needs at least two pages.
        assertTrue("the seed should need more than one page", counter > 10)

        val fragment = fragmentOf(Robolectric.buildActivity(RecordsListActivity::class.java).setup())
        TestBackend.scrollToEndUntil(fragment.viewBinding.recyclerViewRecords, "$counter records") { records(fragment).size >= counter }
        TestBackend.settle()

        val records = records(fragment)
        assertEquals(counter, records.size)
        // Distinct ids equal to the count mean that no page was appended twice.
        assertEquals(counter, records.map { it.id }.toSet().size)
        // One header is expected per distinct creation day. For example, 12 records spread over 4
        // days give 4 DateHeaderItem rows.
        val days = records.map { it.createdAt!!.toLocalDate() }.distinct().size
        assertEquals(days, (0 until fragment.adapter.itemCount).count { fragment.adapter.getItem(it) is DateHeaderItem })
        assertEquals(View.GONE, fragment.viewBinding.textViewNoItems.visibility)
    }

    /** On a day and month below 10 the headers must still match today's and tomorrow's date. */
    @Test
    fun dateHeadersSayTodayAndTomorrowOnSingleDigitDates() {
        val context = RuntimeEnvironment.getApplication()
        val delegate = DateHeaderDelegate(context)
        // Three consecutive days starting from the mocked "today" of 5 March, each with a
        // single-digit day and month.
        val headers = listOf(DateHeaderItem(LocalDate.of(2027, 3, 5), "planned"),
                DateHeaderItem(LocalDate.of(2027, 3, 6), "planned"), DateHeaderItem(LocalDate.of(2027, 3, 7), "planned"))
        // Only Calendar.getInstance() is stubbed; other calls run the real code. use() closes the
        // static mock afterwards, and since Mockito's static mocks apply to the current thread,
        // the binding happens inside the block.
        val texts = Mockito.mockStatic(Calendar::class.java, Mockito.CALLS_REAL_METHODS).use { calendar ->
            calendar.`when`<Calendar> { Calendar.getInstance() }.thenAnswer { GregorianCalendar(2027, Calendar.MARCH, 5) }
            headers.indices.map { position ->
                val holder = delegate.onCreateViewHolder(FrameLayout(context))
                delegate.onBindViewHolder(holder, headers, position)
                (holder.itemView as TextView).text.toString()
            }
        }
        // Day 5 uses the today template, day 6 the tomorrow template, and day 7 plain formatted
        // date.
        assertEquals(listOf(context.getString(R.string.date_template_today, headers[0].formattedDate),
                context.getString(R.string.date_template_tomorrow, headers[1].formattedDate), headers[2].formattedDate), texts)
    }

    @Test
    fun recordDetailsShowServicesAndPrice() {
        val fragment = fragmentOf(Robolectric.buildActivity(RecordsListActivity::class.java).setup())
        TestBackend.waitFor("the first page") { records(fragment).isNotEmpty() }
        val record = records(fragment).first()

        val description = openFromRow(fragment, record)

        val expected = TestBackend.dataRepository()
                .postGetOneRecord(token, TestBackend.salonCode(), record.id).blockingGet().result!!.record!!
        // The price shown must match both the server's record and the price in the list row.
        assertEquals(expected.price, description.viewBinding.textViewPrice.text.toString())
        assertEquals(record.price, description.viewBinding.textViewPrice.text.toString())
        val positions = description.viewBinding.recyclerViewPositions.adapter as RecordDescriptionPositionsAdapter
        // Creates and binds a holder with view type 0 for each position directly, so positions
        // that are not laid out are read too.
        val names = (0 until positions.itemCount).map {
            val holder = positions.createViewHolder(description.viewBinding.recyclerViewPositions, 0)
            positions.bindViewHolder(holder, it)
            holder.textViewPositionName.text.toString()
        }
        assertEquals(expected.services!!.map { it.name }, names)
    }

    @Test
    fun cancellingRecordChangesItsStatusInList() {
        val (controller, fragment, planned) = listWith("planned")

        val description = openFromRow(fragment, planned)
        // The list is paused and stopped while the detail screen is in front, as it would be on
        // device.
        controller.pause().stop()
        assertEquals(View.VISIBLE, description.viewBinding.textViewCancel.visibility)
        description.viewBinding.textViewCancel.performClick()
        // Confirms the cancel in the dialog that the tap opened.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The cancel is treated as done once this preference flag, false by default, is true.
        TestBackend.waitFor("the cancel to be done") {
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                    .getBoolean("org.torvitia.clients.RELOAD_RECORDS_TAG", false)
        }

        // Bringing the list back is what shows the new status; the wait below covers its reload.
        controller.restart().resume()
        TestBackend.waitFor("the record to show as cancelled") {
            records(fragment).any { it.id == planned.id && it.status == "cancelled" }
        }
        val position = positionOf(fragment, planned.id)
        val row = TestBackend.rowAt(fragment.viewBinding.recyclerViewRecords, position)
        // For a cancelled record, the time view shows the cancelled status text instead of a time.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.appointment_status_cancaled),
                row.findViewById<TextView>(R.id.text_view_time).text.toString())
    }

    @Test
    fun movingRecordChangesItsDateAndTimeInList() {
        val (controller, fragment, planned) = listWith("planned")

        // repeat = false moves the same record to a new slot.
        val (date, time) = pickNewSlot(controller, fragment, planned, repeat = false)
        TestBackend.waitFor("the record at its new time") {
            // The same id must now show the chosen time on the chosen day.
            records(fragment).any { it.id == planned.id && it.timeStart == time && day(it) == date }
        }
    }

    @Test
    fun repeatingPastRecordBooksItAgain() {
        val (controller, fragment, past) = listWith("completed")

        // repeat = true books a copy of the completed record.
        val (date, time) = pickNewSlot(controller, fragment, past, repeat = true)
        TestBackend.waitFor("the repeated record") {
            // The copy has its own id and is planned at the chosen slot.
            records(fragment).any { it.id != past.id && it.status == "planned" && it.timeStart == time && day(it) == date }
        }
        // The original stays in the list as completed.
        assertTrue(records(fragment).any { it.id == past.id && it.status == "completed" })
    }

    /** The time is booked by another way while the screen shows it free. */
    @Test
    fun repeatToTimeTakenMeanwhileShowsTheRefusalAndStays() {
        val (controller, fragment, past) = listWith("completed")
        val edit = openRepeatOrEdit(controller, fragment, past, repeat = true)
        // The first date and time that the screen lists as free.
        val date = (edit.findViewById<RecyclerView>(R.id.recycler_view_dates).adapter as RecordRepeatOrEditActivity.SlotsAdapter).items[0]
        val time = (edit.findViewById<RecyclerView>(R.id.recycler_view_times).adapter as RecordRepeatOrEditActivity.SlotsAdapter).items[0]
        val repository = TestBackend.dataRepository()
        // Books that slot through the repository while the screen still shows it as free. The
        // result of this first call is not checked.
        repository.postMoveClientRecord(token, TestBackend.salonCode(), past.id!!, date, time).blockingGet()
        // The same request again must be refused, with a non-zero code; its message is the text
        // expected on screen.
        val refusal = repository.postMoveClientRecord(token, TestBackend.salonCode(), past.id!!, date, time).blockingGet()
        assertTrue(refusal.code != 0)

        // Confirms the slot that was taken meanwhile.
        edit.findViewById<Button>(R.id.button_repeat_or_edit_confirm).performClick()

        TestBackend.waitFor("the refusal") { edit.findViewById<View>(R.id.error_block_repeat_or_edit).visibility == View.VISIBLE }
        assertEquals(refusal.message, edit.findViewById<TextView>(R.id.text_view_repeat_or_edit_error).text.toString())
        // The screen stays open after the refusal.
        assertFalse(edit.isFinishing)
    }

    /**
     * From the record's screen, its edit (or repeat) button, a date other than the record's and the
     * last free time of it, then back to the reloaded list. Returns the date and time chosen.
     */
    private fun pickNewSlot(controller: ActivityController<RecordsListActivity>, fragment: RecordsListFragment,
                            record: RecordItem, repeat: Boolean): Pair<String, String> {
        val edit = openRepeatOrEdit(controller, fragment, record, repeat)
        val dates = edit.findViewById<RecyclerView>(R.id.recycler_view_dates)
        val times = edit.findViewById<RecyclerView>(R.id.recycler_view_times)
        val confirm = edit.findViewById<Button>(R.id.button_repeat_or_edit_confirm)
        val dateItems = (dates.adapter as RecordRepeatOrEditActivity.SlotsAdapter).items
        // The first listed date that differs from the record's own day.
        val dateIndex = dateItems.indexOfFirst { it != day(record) }
        TestBackend.rowAt(dates, dateIndex).performClick()
        // The confirm button becomes enabled once the free times of the picked date are shown.
        TestBackend.waitFor("the free times of ${dateItems[dateIndex]}") { confirm.isEnabled }
        val timeItems = (times.adapter as RecordRepeatOrEditActivity.SlotsAdapter).items
        // Picks the last free time of that date.
        TestBackend.rowAt(times, timeItems.size - 1).performClick()
        confirm.performClick()
        // A finishing activity marks the request as done.
        TestBackend.waitFor("the request to be done") { edit.isFinishing }
        // The edit screen starts the records list when done. That intent is taken here, and the
        // existing list controller is resumed instead of building a new activity.
        TestBackend.nextStarted(RecordsListActivity::class.java)

        controller.restart().resume()
        // Returns the date as listed in the slots (dd.MM.yyyy) and the time as listed in the
        // times.
        return Pair(dateItems[dateIndex], timeItems.last())
    }

    /** From the record's screen, its edit (or repeat) button, up to the first free date and time chosen. */
    private fun openRepeatOrEdit(controller: ActivityController<RecordsListActivity>, fragment: RecordsListFragment,
                                 record: RecordItem, repeat: Boolean): RecordRepeatOrEditActivity {
        val description = openFromRow(fragment, record)
        controller.pause().stop()
        // The edit screen's extras carry the employee's data, asked for after the record.
        TestBackend.waitFor("the employee data") {
            try {
                // Reading a lateinit property before it is assigned throws, so the catch turns
                // "not set yet" into false.
                description.viewModel.employeeDataResponse
                true
            } catch (e: UninitializedPropertyAccessException) {
                false
            }
        }
        // Repeat and reassign are separate buttons on the detail screen, and the one used must be
        // visible.
        val button = if (repeat) description.viewBinding.textViewRepeat else description.viewBinding.textViewReassign
        assertEquals(View.VISIBLE, button.visibility)
        button.performClick()
        val intent = TestBackend.nextStarted(RecordRepeatOrEditActivity::class.java)
        // The default is the opposite of the expected value, so a missing extra fails.
        assertEquals(repeat, intent.getBooleanExtra(TO_REPEAT_TAG, !repeat))

        val edit = Robolectric.buildActivity(RecordRepeatOrEditActivity::class.java, intent).setup().get()
        val confirm = edit.findViewById<Button>(R.id.button_repeat_or_edit_confirm)
        TestBackend.waitFor("the free dates and times") { confirm.isEnabled }
        return edit
    }

    /**
     * Formats the creation date the same way as the date slots. For example, 5 March 2027 gives
     * "05.03.2027".
     */
    private fun day(record: RecordItem): String =
            record.createdAt!!.toLocalDate().format(DateTimeFormatter.ofPattern("dd.MM.yyyy"))

    @Test
    fun badTokenShowsErrorWithRetry() {
        // commit() stores the bad token synchronously before the list activity reads preferences.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString(USER_TAG, "bad-token").commit()

        val fragment = fragmentOf(Robolectric.buildActivity(RecordsListActivity::class.java).setup())
        TestBackend.waitFor("the retry row of the list") {
            fragment.viewBinding.recyclerViewRecords.findViewById<View>(R.id.btnRetry) != null
        }
        // An error yields no record items, only the retry row.
        assertTrue(records(fragment).isEmpty())

        // The list has no rows to tap, so the detail activity is built directly with a record id
        // and the salon code.
        val intent = Intent(RuntimeEnvironment.getApplication(), RecordDescriptionActivity::class.java)
                .putExtra(OPEN_RECORD_TAG, "1")
                .putExtra(OPEN_SALON_TAG, TestBackend.salonCode())
        val activity = Robolectric.buildActivity(RecordDescriptionActivity::class.java, intent).setup().get()
        val description = activity.supportFragmentManager.findFragmentByTag(activity.FRAGMENT_TAG) as RecordDescriptionFragment
        val errorBlock = description.viewModel.recordDescriptionData.errorBlockVisibility
        TestBackend.waitFor("the error block") { errorBlock.get() == View.VISIBLE }
        // The detail screen shows its error in the dark retry block.
        assertEquals(View.VISIBLE, description.viewBinding.includedItemRetryDark.visibility)

        description.viewBinding.includedItemRetryDark.findViewById<Button>(R.id.btnRetry).performClick()
        // The retry click hides the error at once; with the token still bad, it returns.
        assertEquals(View.GONE, errorBlock.get())
        TestBackend.waitFor("the error block after retry") { errorBlock.get() == View.VISIBLE }
    }

    /** Opens the records list and waits for a record of status; gives the list and that record. */
    private fun listWith(status: String): Triple<ActivityController<RecordsListActivity>, RecordsListFragment, RecordItem> {
        val controller = Robolectric.buildActivity(RecordsListActivity::class.java).setup()
        val fragment = fragmentOf(controller)
        // Waits until the loaded list holds at least one record with that status.
        TestBackend.waitFor("a $status record") { records(fragment).any { it.status == status } }
        return Triple(controller, fragment, records(fragment).first { it.status == status })
    }

    private fun fragmentOf(controller: ActivityController<RecordsListActivity>): RecordsListFragment {
        val activity = controller.get()
        return activity.supportFragmentManager.findFragmentByTag(activity.FRAGMENT_TAG) as RecordsListFragment
    }

    /**
     * as? skips date headers and any other non-record rows.
     */
    private fun records(fragment: RecordsListFragment): List<RecordItem> =
            (0 until fragment.adapter.itemCount).mapNotNull { fragment.adapter.getItem(it) as? RecordItem }

    /**
     * first() throws if no record has that id. A null id matches a record whose id is null.
     */
    private fun positionOf(fragment: RecordsListFragment, id: String?): Int =
            (0 until fragment.adapter.itemCount).first { (fragment.adapter.getItem(it) as? RecordItem)?.id == id }

    /** Opens the record screen by tapping the record's row and waits for the record to show. */
    private fun openFromRow(fragment: RecordsListFragment, record: RecordItem): RecordDescriptionFragment {
        // Taps the record's current row, so its position is looked up rather than assumed.
        TestBackend.rowAt(fragment.viewBinding.recyclerViewRecords, positionOf(fragment, record.id)).performClick()
        val intent = TestBackend.nextStarted(RecordDescriptionActivity::class.java)
        val activity = Robolectric.buildActivity(RecordDescriptionActivity::class.java, intent).setup().get()
        val description = activity.supportFragmentManager.findFragmentByTag(activity.FRAGMENT_TAG) as RecordDescriptionFragment
        // The detail's views become visible once the record has loaded.
        TestBackend.waitFor("the record") {
            description.viewModel.recordDescriptionData.viewsVisibility.get() == View.VISIBLE
        }
        return description
    }
}
