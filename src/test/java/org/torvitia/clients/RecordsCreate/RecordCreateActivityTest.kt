package org.torvitia.clients.RecordsCreate

import android.app.Application
import android.content.DialogInterface
import android.os.Looper
import android.support.v4.view.ViewPager
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.torvitia.clients.R
import org.torvitia.clients.TestBackend
import org.torvitia.clients.Salons.SalonActivity
import org.torvitia.clients.data.entitiesanderrors.ClientRecordsResponse

/**
 * The booking flow through the real activity against the back-end stand-in: salon 101 of
 * stubs/backend/data.json, whose first department holds "Женская стрижка".
 */
@RunWith(RobolectricTestRunner::class)
class RecordCreateActivityTest {
    /** The booking client is signed in, with salon 101 selected. */
    @get:Rule
    val session = TestBackend.SignedIn(PHONE)
    private val token get() = session.token
    private val app: Application get() = RuntimeEnvironment.getApplication()

    @Test
    fun bookingConfirmedWithTheSmsCodeLandsInTheRecordsList() {
        val activity = bookUpToTheCode()

        val code = session.backend.lastSmsCode(PHONE)
        assertNotNull("the stand-in sent a code for the record", code)
        activity.findViewById<EditText>(R.id.code).setText(code)
        activity.findViewById<View>(R.id.done).performClick()

        val thanks = app.getString(R.string.appointemnt_created_successfuly)
        TestBackend.waitFor("the record is confirmed") { dialogMessage() == thanks }
        pressOk()
        assertEquals(SalonActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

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
        val wrong = if (code == "1234") "4321" else "1234"
        activity.findViewById<EditText>(R.id.code).setText(wrong)
        activity.findViewById<View>(R.id.done).performClick()

        TestBackend.waitFor("the code is refused") { dialogMessage() == "Неверный код подтверждения" }
        pressOk()
        assertTrue(activity.findViewById<View>(R.id.done).isEnabled)
        assertTrue("an unconfirmed booking is not listed", listedRecords().isEmpty())
    }

    @Test
    fun goingOnWithNoServiceAsksForOne() {
        val activity = Robolectric.buildActivity(RecordCreateActivity::class.java).setup().get()
        TestBackend.waitFor("services are shown") { activity.departments != null && servicesList(activity).childCount > 0 }

        activity.findViewById<View>(R.id.next).performClick()

        assertEquals(app.getString(R.string.please_select_at_least_one_procedure_for_continue), dialogMessage())
    }

    /**
     * Chooses the service, the employee, a date and a time, enters name and phone and makes the
     * record; the activity then asks for the SMS code.
     */
    private fun bookUpToTheCode(): RecordCreateActivity {
        val activity = Robolectric.buildActivity(RecordCreateActivity::class.java).setup().get()
        TestBackend.waitFor("services are shown") { activity.departments != null && servicesList(activity).childCount > 0 }

        // Several departments start collapsed: open the first, then tap its first service.
        val department = activity.departments[0]
        val list = servicesList(activity)
        val header = list.descendants().first { it.id == android.R.id.text1 && (it as TextView).text.toString() == department.name }
        (header.parent as View).performClick()
        TestBackend.waitFor("the department's services are shown") { rowOf(list, SERVICE) != null }
        val row = rowOf(list, SERVICE)!!
        val position = list.getPositionForView(row)
        list.performItemClick(row, position, list.adapter.getItemId(position))
        assertTrue(activity.findViewById<TextView>(R.id.selected_services).text.toString().contains("1 услуга"))

        activity.findViewById<View>(R.id.next).performClick()
        val employees = activity.findViewById<RecyclerView>(R.id.employees_list)
        TestBackend.waitFor("employees are shown") { employees.visibility == View.VISIBLE && employees.adapter!!.itemCount > 1 }
        // Row 0 is "any employee"; row 1 the first real one.
        tap(employees, 1)

        val times = activity.findViewById<RecyclerView>(R.id.rve4)
        TestBackend.waitFor("dates and times are shown") { activity.time_items != null && times.visibility == View.VISIBLE }
        assertEquals(2, activity.findViewById<ViewPager>(R.id.view_pager).currentItem)
        val dates = activity.findViewById<RecyclerView>(R.id.rve3)
        // The last cell is the calendar; take the second date when there is one.
        if (activity.date_items.size > 2) {
            tap(dates, 1)
            TestBackend.waitFor("times of the date are shown") { times.visibility == View.VISIBLE }
            assertTrue(activity.date_items[1].selected)
        }
        val timePosition = if (activity.time_items.size > 1) 1 else 0
        tap(times, timePosition)
        assertTrue(activity.time_items[timePosition].selected)

        activity.findViewById<View>(R.id.next).performClick()
        val summary = activity.findViewById<TextView>(R.id.selected_record)
        TestBackend.waitFor("the checked record is summed up") { summary.text.toString().contains(SERVICE) }
        assertTrue(summary.text.toString(), summary.text.toString().contains(EMPLOYEE))

        activity.findViewById<EditText>(R.id.name).setText("Ирина Тестова")
        activity.findViewById<EditText>(R.id.phone).setText("9123456789")
        assertEquals(PHONE, activity.findViewById<EditText>(R.id.phone).text.toString())
        activity.findViewById<View>(R.id.done).performClick()

        TestBackend.waitFor("the record is made") { activity.viewModel.onMakeAppointmentResult.value != null }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.after_record_created).visibility)
        assertEquals(app.getString(R.string.confirm), activity.findViewById<TextView>(R.id.done).text.toString())
        return activity
    }

    /** The signed-in client's records at the selected salon, as the records list reads them. */
    private fun listedRecords(): List<ClientRecordsResponse.Result.Item> =
        TestBackend.dataRepository().postGetClientsRecords(token, TestBackend.salonCode(), 1, 50)
            .blockingGet().result!!.items.orEmpty()

    private fun servicesList(activity: RecordCreateActivity): ListView =
        activity.findViewById<View>(R.id.services_list).descendants().filterIsInstance<ListView>().first()

    private fun rowOf(list: ListView, name: String): View? =
        (0 until list.childCount).map { list.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.service_name)?.text?.toString() == name }

    /** A tap (down, then up) in the middle of the row at the adapter position. */
    private fun tap(recyclerView: RecyclerView, position: Int) {
        TestBackend.waitFor("row $position is laid out") {
            (recyclerView.findViewHolderForAdapterPosition(position)?.itemView?.height ?: 0) > 0
        }
        TestBackend.tap(recyclerView, recyclerView.findViewHolderForAdapterPosition(position)!!.itemView)
    }

    /** The dialog's button hands its click to the listener through the main looper. */
    private fun pressOk() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun dialogMessage(): String? =
        ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text?.toString()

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
        private const val SERVICE = "Женская стрижка"
        private const val EMPLOYEE = "Анна Смирнова"
        private const val PHONE = "+7 (912) 345-67-89"
    }
}
