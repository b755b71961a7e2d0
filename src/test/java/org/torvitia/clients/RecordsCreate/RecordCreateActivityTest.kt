/*
 * Drives RecordCreateActivity under Robolectric through the whole booking flow, from the services
 * list to the SMS code, against the test back end. The SignedIn rule gives each test a signed-in
 * client and a running BackendStub. The helpers build on one another in the order of the pages:
 * openServices, chooseService, toDatesAndTimes, toDetails, then bookUpToTheCode. Each step waits
 * with TestBackend.waitFor for its asynchronous answer before the next tap. Results are read from
 * the latest dialog through ShadowDialog and from the client's records, fetched straight through
 * the data repository.
 */
package org.torvitia.clients.RecordsCreate

import android.app.Application
import android.content.DialogInterface
import android.os.Looper
import android.support.v4.view.ViewPager
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SearchView
import android.support.v7.widget.Toolbar
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.google.gson.JsonParser
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter
import org.torvitia.clients.R
import org.torvitia.clients.TestBackend
import org.torvitia.clients.Salons.SalonActivity
import org.torvitia.clients.data.entitiesanderrors.ClientRecordsResponse
import org.torvitia.clients.utils.ProcedureCountStirngBuilder

/**
 * The booking flow through the real activity against the back-end stand-in: salon 101 of
 * stubs/backend/data.json, whose first department holds "Женская стрижка".
 */
@RunWith(RobolectricTestRunner::class)
class RecordCreateActivityTest {
    /** The booking client is signed in, with salon 101 selected. */
    @get:Rule
    val session = TestBackend.SignedIn(PHONE)
    /**
     * A getter rather than a stored value, so every read takes the session's current token.
     */
    private val token get() = session.token
    private val app: Application get() = RuntimeEnvironment.getApplication()

    @Test
    fun bookingConfirmedWithTheSmsCodeLandsInTheRecordsList() {
        val activity = bookUpToTheCode()

        // The code is read from what the back end recorded as sent to PHONE, so the test types
        // exactly the code the server expects.
        val code = session.backend.lastSmsCode(PHONE)
        assertNotNull("the stand-in sent a code for the record", code)
        activity.findViewById<EditText>(R.id.code).setText(code)
        activity.findViewById<View>(R.id.done).performClick()

        val thanks = app.getString(R.string.appointemnt_created_successfuly)
        TestBackend.waitFor("the record is confirmed") { dialogMessage() == thanks }
        pressOk()
        // Pressing OK on the thanks dialog must start the salon screen.
        assertEquals(SalonActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // The date and time the activity marks as selected are the ones that were booked, so the
        // listed record must match both and hold only SERVICE.
        val date = activity.date_items.first { it.selected }.date
        val time = activity.time_items.first { it.selected }.time
        val records = listedRecords()
        assertTrue("records list holds the booking on $date at $time: $records",
            records.any { it.date == date && it.time_start == time && it.services == listOf(SERVICE) })
    }

    @Test
    fun wrongCodeIsRefusedWithTheServersMessage() {
        val activity = bookUpToTheCode()

        val code = session.backend.lastSmsCode(PHONE)!!
        // The wrong code is built to differ from the real one: a real "1234" gets "4321", any
        // other code gets "1234".
        val wrong = if (code == "1234") "4321" else "1234"
        activity.findViewById<EditText>(R.id.code).setText(wrong)
        activity.findViewById<View>(R.id.done).performClick()

        // The dialog must show the server's own text word for word.
        TestBackend.waitFor("the code is refused") { dialogMessage() == "Неверный код подтверждения" }
        pressOk()
        // Done must be enabled again so the client can enter another code.
        assertTrue(activity.findViewById<View>(R.id.done).isEnabled)
        assertTrue("an unconfirmed booking is not listed", listedRecords().isEmpty())
    }

    @Test
    fun goingOnWithNoServiceAsksForOne() {
        val activity = openServices()

        // The basket is still empty at this point.
        activity.findViewById<View>(R.id.next).performClick()

        assertEquals(app.getString(R.string.please_select_at_least_one_procedure_for_continue), dialogMessage())
    }

    /** A late date picked in the calendar, then an employee who works fewer days. */
    @Test
    fun anotherEmployeesScheduleStartsAtItsFirstDate() {
        val activity = openServices()
        chooseService(activity, HAIR, SERVICE)
        toDatesAndTimes(activity, 1)
        // Index of the last free date, also the count of dates before it, used below to compare
        // the two employees' schedules.
        val lastIndex = activity.schedule_date.size - 1
        val last = LocalDate.parse(activity.schedule_date[lastIndex], DateTimeFormatter.ofPattern("dd.MM.yyyy"))
        // onDateSet takes a zero-based month as DatePickerDialog gives it, so "17.12.2026" is
        // passed as 2026, 11, 17.
        activity.onDateSet(null, last.year, last.monthValue - 1, last.dayOfMonth)
        // Back to the employees page, so toDatesAndTimes below skips Next.
        activity.findViewById<View>(R.id.prev).performClick()

        toDatesAndTimes(activity, 2)

        // A size no greater than lastIndex means fewer dates than the first employee had, so the
        // late date picked before cannot be among the new dates.
        assertTrue("fewer days than the date picked before", activity.schedule_date.size <= lastIndex)
        assertEquals(activity.schedule_date[0], activity.date_items[0].date)
        // The new schedule starts at its own first date, not at the date picked for the other
        // employee.
        assertTrue(activity.date_items[0].selected)
    }

    @Test
    fun phoneShortOfOneDigitIsRefused() {
        val activity = toDetails()
        activity.findViewById<EditText>(R.id.name).setText("Ирина Тестова")
        // Nine digits, one short of the ten the field needs.
        activity.findViewById<EditText>(R.id.phone).setText("912345678")

        activity.findViewById<View>(R.id.done).performClick()

        assertEquals(app.getString(R.string.please_enter_your_phone_number), dialogMessage())
    }

    /** The search renumbers the departments; a second service of the same one joins the first. */
    @Test
    fun searchKeepsTheBasketOfTheSameDepartment() {
        val activity = openServices()
        chooseService(activity, NAILS, "Маникюр")
        // The query is set without submitting it, and settle lets the filtering run before the
        // departments are read.
        searchView(activity).setQuery("кюр", false)
        TestBackend.settle()
        assertEquals(NAILS, activity.departments[0].name)

        // A count string for two services shows that the second service joined the first one in
        // the basket after the renumbering.
        chooseService(activity, NAILS, "Педикюр")

        assertTrue(activity.findViewById<TextView>(R.id.selected_services).text.toString()
                .contains(ProcedureCountStirngBuilder.getCountOfServicesString(activity, 2)))
    }

    @Test
    fun searchBeforeTheServicesCameIsIgnored() {
        // With the server stopped, the services never arrive and departments stays null.
        session.backend.stop()
        val activity = Robolectric.buildActivity(RecordCreateActivity::class.java).setup().get()

        searchView(activity).setQuery("стрижка", false)

        // The search changed nothing and did not fail on the missing list.
        assertNull(activity.departments)
    }

    @Test
    fun departmentWithoutServicesLeavesTheOthersBookable() {
        val data = TestBackend.seed()
        // Adds a department with an empty services array to salon 101 in a copy of the seed data.
        data.getAsJsonArray("salons").map { it.asJsonObject }.first { it.get("code").asInt == 101 }
                .getAsJsonArray("departments").add(JsonParser().parse("{\"id\": 9, \"name\": \"Скоро\", \"link\": \"department\", \"services\": []}"))
        val copy = File.createTempFile("data", ".json").apply { deleteOnExit() }
        copy.writeText(data.toString())
        session.backend.stop()
        // The property points the next BackendStub at the copy; it is cleared in finally so other
        // tests start with the default data.
        System.setProperty("backend.data", copy.path)
        try {
            session.backend = TestBackend.start()
        } finally {
            System.clearProperty("backend.data")
        }

        val activity = openServices()
        chooseService(activity, HAIR, SERVICE)

        // All departments are still listed after a service is chosen, 3 with the empty one added.
        assertEquals(3, activity.departments.size)
    }

    private fun openServices(): RecordCreateActivity {
        val activity = Robolectric.buildActivity(RecordCreateActivity::class.java).setup().get()
        // Both conditions are needed: departments is set before the list has laid out any rows.
        TestBackend.waitFor("services are shown") { activity.departments != null && servicesList(activity).childCount > 0 }
        return activity
    }

    /** Opens the department from its header, then taps the service; it is then in the basket. */
    private fun chooseService(activity: RecordCreateActivity, department: String, service: String) {
        val list = servicesList(activity)
        // The department header is the text1 view with its name, and the click goes to its parent
        // row, which opens the department.
        val header = list.descendants().first { it.id == android.R.id.text1 && (it as TextView).text.toString() == department }
        (header.parent as View).performClick()
        // The service rows appear only after the department opens, so the row is looked up only
        // once it exists.
        TestBackend.waitFor("the department's services are shown") { rowOf(list, service) != null }
        val row = rowOf(list, service)!!
        val position = list.getPositionForView(row)
        // performItemClick gets the position and id the adapter gives the row, as a real tap would
        // pass them.
        list.performItemClick(row, position, list.adapter.getItemId(position))
        // "услуг" is a part of every plural form ("услуга", "услуги", "услуг"), so this holds for
        // any count in the basket.
        assertTrue(activity.findViewById<TextView>(R.id.selected_services).text.toString().contains("услуг"))
    }

    /** Next from the services, then the employee at row (0 is "any employee"), up to the free times. */
    private fun toDatesAndTimes(activity: RecordCreateActivity, row: Int) {
        val pager = activity.findViewById<ViewPager>(R.id.view_pager)
        // Next is pressed only from the services page, so a second call made from the employees
        // page goes straight to the employees.
        if (pager.currentItem == 0) activity.findViewById<View>(R.id.next).performClick()
        val employees = activity.findViewById<RecyclerView>(R.id.employees_list)
        // The list must be visible and have more rows than row, or the tap below would have no row
        // to hit.
        TestBackend.waitFor("employees are shown") { employees.visibility == View.VISIBLE && employees.adapter!!.itemCount > row }
        tap(employees, row)
        val times = activity.findViewById<RecyclerView>(R.id.rve4)
        // Page 2 or later with the times list visible means the schedule has arrived.
        TestBackend.waitFor("dates and times are shown") { pager.currentItem >= 2 && times.visibility == View.VISIBLE }
    }

    /**
     * Chooses the service, the first real employee, a date and a time, and goes on to the page
     * for name and phone.
     */
    private fun toDetails(): RecordCreateActivity {
        val activity = openServices()
        chooseService(activity, HAIR, SERVICE)
        assertTrue(activity.findViewById<TextView>(R.id.selected_services).text.toString().contains("1 услуга"))
        toDatesAndTimes(activity, 1)
        val times = activity.findViewById<RecyclerView>(R.id.rve4)
        assertEquals(2, activity.findViewById<ViewPager>(R.id.view_pager).currentItem)
        val dates = activity.findViewById<RecyclerView>(R.id.rve3)
        // The last cell is the calendar; take the second date when there is one.
        if (activity.date_items.size > 2) {
            tap(dates, 1)
            TestBackend.waitFor("times of the date are shown") { times.visibility == View.VISIBLE }
            assertTrue(activity.date_items[1].selected)
        }
        // The second time when there are two or more, otherwise the only one.
        val timePosition = if (activity.time_items.size > 1) 1 else 0
        tap(times, timePosition)
        assertTrue(activity.time_items[timePosition].selected)

        activity.findViewById<View>(R.id.next).performClick()
        val summary = activity.findViewById<TextView>(R.id.selected_record)
        // The summary is filled asynchronously, so the wait is on the service, and the employee is
        // checked once the summary is there.
        TestBackend.waitFor("the checked record is summed up") { summary.text.toString().contains(SERVICE) }
        assertTrue(summary.text.toString(), summary.text.toString().contains(EMPLOYEE))
        return activity
    }

    /**
     * Up to the details page, then name and phone, and makes the record; the activity then asks
     * for the SMS code.
     */
    private fun bookUpToTheCode(): RecordCreateActivity {
        val activity = toDetails()

        activity.findViewById<EditText>(R.id.name).setText("Ирина Тестова")
        activity.findViewById<EditText>(R.id.phone).setText("9123456789")
        // The field formats the ten typed digits into the same form as PHONE.
        assertEquals(PHONE, activity.findViewById<EditText>(R.id.phone).text.toString())
        activity.findViewById<View>(R.id.done).performClick()

        // The view model's result holds a value once the server has answered the request that
        // creates the record.
        TestBackend.waitFor("the record is made") { activity.viewModel.onMakeAppointmentResult.value != null }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.after_record_created).visibility)
        // The same button now confirms the code instead of making the record.
        assertEquals(app.getString(R.string.confirm), activity.findViewById<TextView>(R.id.done).text.toString())
        return activity
    }

    /** The signed-in client's records at the selected salon, as the records list reads them. */
    private fun listedRecords(): List<ClientRecordsResponse.Result.Item> =
        TestBackend.dataRepository().postGetClientsRecords(token, TestBackend.salonCode(), 1, 50)
            .blockingGet().result!!.items.orEmpty()

    private fun searchView(activity: RecordCreateActivity): SearchView =
        activity.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.menu_item_search).actionView as SearchView

    /**
     * The first ListView inside services_list in depth-first order.
     */
    private fun servicesList(activity: RecordCreateActivity): ListView =
        activity.findViewById<View>(R.id.services_list).descendants().filterIsInstance<ListView>().first()

    /**
     * Only rows currently laid out are searched, so a row that has not yet been drawn gives null.
     */
    private fun rowOf(list: ListView, name: String): View? =
        (0 until list.childCount).map { list.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.service_name)?.text?.toString() == name }

    /** A tap (down, then up) in the middle of the row at the adapter position. */
    private fun tap(recyclerView: RecyclerView, position: Int) {
        // The holder must exist and have a height, or a tap aimed at its middle would miss.
        TestBackend.waitFor("row $position is laid out") {
            (recyclerView.findViewHolderForAdapterPosition(position)?.itemView?.height ?: 0) > 0
        }
        TestBackend.tap(recyclerView, recyclerView.findViewHolderForAdapterPosition(position)!!.itemView)
    }

    /** The dialog's button hands its click to the listener through the main looper. */
    private fun pressOk() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Without idling the main looper, the listener would not have run before the next check.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun dialogMessage(): String? =
        ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    /**
     * Depth-first: the view itself first, then each child's subtree in child order.
     */
    private fun View.descendants(): List<View> {
        val found = ArrayList<View>()
        fun walk(view: View) {
            found.add(view)
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(this)
        return found
    }

    companion object {
        /**
         * Names as they appear in the seed data of salon 101.
         */
        private const val HAIR = "Парикмахерский зал"
        private const val NAILS = "Ногтевой сервис"
        private const val SERVICE = "Женская стрижка"
        private const val EMPLOYEE = "Анна Смирнова"
        private const val PHONE = "+7 (912) 345-67-89"
    }
}
