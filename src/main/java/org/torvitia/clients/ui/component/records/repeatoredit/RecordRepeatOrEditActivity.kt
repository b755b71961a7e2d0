package org.torvitia.clients.ui.component.records.repeatoredit

import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.preference.PreferenceManager
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.squareup.picasso.Picasso

import java.util.ArrayList
import java.util.HashMap

import javax.inject.Inject

import org.json.JSONException
import org.json.JSONObject

import org.torvitia.clients.API.APITask
import org.torvitia.clients.API.AsyncResponse
import org.torvitia.clients.App
import org.torvitia.clients.R
import org.torvitia.clients.shared.Utils
import org.torvitia.clients.ui.base.callback.BaseNoArgsCallback
import org.torvitia.clients.ui.base.callback.BaseOneActionCallback
import org.torvitia.clients.ui.component.records.list.RecordsListActivity
import org.torvitia.clients.utils.EMPLOYEE_CABINET_ID_TAG
import org.torvitia.clients.utils.EMPLOYEE_ID_TAG
import org.torvitia.clients.utils.EMPLOYEE_NAME_TAG
import org.torvitia.clients.utils.EMPLOYEE_OCCUPATION_TAG
import org.torvitia.clients.utils.EMPLOYEE_PHOTO_TAG
import org.torvitia.clients.utils.EMPLOYEE_RECORD_DURATION_TAG
import org.torvitia.clients.utils.OPEN_RECORD_TAG
import org.torvitia.clients.utils.OPEN_SALON_TAG
import org.torvitia.clients.utils.ProcedureCountStirngBuilder
import org.torvitia.clients.utils.RECORD_PRICE_TAG
import org.torvitia.clients.utils.RELOAD_RECORDS_TAG
import org.torvitia.clients.utils.SELECTED_SERVICES_TAG
import org.torvitia.clients.utils.SERVICES_NUMBER_TAG
import org.torvitia.clients.utils.TOTAL_DURATION_TAG
import org.torvitia.clients.utils.TO_REPEAT_TAG
import org.torvitia.clients.utils.USER_TAG

/**
 * Moves a record to a new date and time with the same employee and services. The free dates and
 * then the free times of the chosen date come from the salon schedule for that employee, the
 * record's duration, services and cabinet, as in online booking; the move itself goes through
 * RecordRepeatOrEditViewModel. TO_REPEAT (the record screen's repeat button rather than its edit
 * button) only changes the wording of the title and the button.
 */
class RecordRepeatOrEditActivity : AppCompatActivity(), AsyncResponse {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var viewModel: RecordRepeatOrEditViewModel

    private lateinit var datesAdapter: SlotsAdapter
    private lateinit var timesAdapter: SlotsAdapter
    private lateinit var progressBar: ProgressBar
    private lateinit var errorBlock: View
    private lateinit var textViewError: TextView
    private lateinit var textViewRecordInfo: TextView
    private lateinit var buttonConfirm: Button

    /**
     * Request id to the API string resource id, so processFinish can tell which call answered.
     */
    private val apiRequestsQueue = HashMap<String, Int>()

    private var toRepeat = false
    private var recordId: String? = null
    private var salonCode: String? = null
    private var employeeId = 0
    private var employeeName: String? = null
    private var cabinetId = 0
    private var duration = 30
    private var selectedServices: String? = null
    private var servicesNumber = 0
    private var recordPrice: String? = null

    private var selectedDate: String? = null
    private var selectedTime: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (application as App).provideAppComponent().inject(this)
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(RecordRepeatOrEditViewModel::class.java)
        setContentView(R.layout.activity_record_repeat_or_edit)

        toRepeat = intent.getBooleanExtra(TO_REPEAT_TAG, false)
        recordId = intent.getStringExtra(OPEN_RECORD_TAG)
        salonCode = intent.getStringExtra(OPEN_SALON_TAG)
        // The record screen puts the employee id, services count and total duration as nullable
        // numbers; a missing one reads back as the default here. Free times are looked for with
        // the record's own duration, the employee's usual one standing in when it is missing.
        employeeId = intent.getIntExtra(EMPLOYEE_ID_TAG, 0)
        employeeName = intent.getStringExtra(EMPLOYEE_NAME_TAG)
        cabinetId = intent.getIntExtra(EMPLOYEE_CABINET_ID_TAG, 0)
        duration = intent.getIntExtra(TOTAL_DURATION_TAG, intent.getIntExtra(EMPLOYEE_RECORD_DURATION_TAG, 30))
        selectedServices = intent.getStringExtra(SELECTED_SERVICES_TAG)
        servicesNumber = intent.getIntExtra(SERVICES_NUMBER_TAG, 0)
        recordPrice = intent.getStringExtra(RECORD_PRICE_TAG)

        val toolbar = findViewById<Toolbar>(R.id.toolbar_repeat_or_edit)
        toolbar.title = getString(if (toRepeat) R.string.record_repeat_title else R.string.record_edit_title)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { onBackPressed() }

        findViewById<TextView>(R.id.text_view_employee_name).text = employeeName
        findViewById<TextView>(R.id.text_view_employee_occupation).text = intent.getStringExtra(EMPLOYEE_OCCUPATION_TAG)
        Picasso.get()
                .load(intent.getStringExtra(EMPLOYEE_PHOTO_TAG))
                .error(R.drawable.baseline_account_circle_black_24)
                .into(findViewById<ImageView>(R.id.image_view_employee_photo))

        progressBar = findViewById(R.id.progress_bar_repeat_or_edit)
        errorBlock = findViewById(R.id.error_block_repeat_or_edit)
        textViewError = findViewById(R.id.text_view_repeat_or_edit_error)
        textViewRecordInfo = findViewById(R.id.text_view_record_info)
        buttonConfirm = findViewById(R.id.button_repeat_or_edit_confirm)
        buttonConfirm.text = getString(if (toRepeat) R.string.record_repeat_confirm else R.string.record_edit_confirm)

        datesAdapter = SlotsAdapter { position -> onDateSelected(position) }
        val recyclerViewDates = findViewById<RecyclerView>(R.id.recycler_view_dates)
        // Three columns, so a whole date ("17.12.2026") fits on one line at 360 dp.
        recyclerViewDates.layoutManager = GridLayoutManager(this, 3)
        recyclerViewDates.isNestedScrollingEnabled = false
        recyclerViewDates.adapter = datesAdapter

        timesAdapter = SlotsAdapter { position -> onTimeSelected(position) }
        val recyclerViewTimes = findViewById<RecyclerView>(R.id.recycler_view_times)
        recyclerViewTimes.layoutManager = GridLayoutManager(this, 5)
        recyclerViewTimes.isNestedScrollingEnabled = false
        recyclerViewTimes.adapter = timesAdapter

        // A failed schedule request is asked again: the dates while none came, else the times of
        // the chosen date.
        findViewById<Button>(R.id.button_repeat_or_edit_retry).setOnClickListener {
            if (selectedDate == null) requestScheduleDates() else requestScheduleTimes(selectedDate!!)
        }

        buttonConfirm.setOnClickListener { moveRecord() }

        viewModel.recordMovedCallback = object : BaseNoArgsCallback() {
            override fun onCall() {
                onRecordMoved()
            }
        }
        viewModel.showErrorCallback = object : BaseOneActionCallback<String?>() {
            override fun performAction(message: String?) {
                progressBar.visibility = View.GONE
                showError(message ?: getString(R.string.an_error_occurred_try_again))
            }
        }

        updateRecordInfo()
        requestScheduleDates()
    }

    private fun requestScheduleDates() {
        callAPI(R.string.api_salon_employee_schedule, salonCode.toString(), employeeId.toString(),
                duration.toString(), selectedServices ?: "", cabinetId.toString())
    }

    private fun requestScheduleTimes(date: String) {
        callAPI(R.string.api_salon_employee_schedule_time, salonCode.toString(), employeeId.toString(),
                duration.toString(), date, selectedServices ?: "", cabinetId.toString())
    }

    /**
     * The task gets the endpoint string, the resource id as text and a fresh request id, then the
     * caller's values, the same layout online booking uses.
     */
    private fun callAPI(apiName: Int, vararg values: String) {
        val requestId = Utils.getRequestId()
        apiRequestsQueue[requestId] = apiName

        errorBlock.visibility = View.GONE
        progressBar.visibility = View.VISIBLE
        buttonConfirm.isEnabled = false

        val task = APITask(this)
        task.delegate = this
        task.execute(getString(apiName), apiName.toString(), requestId, *values)
    }

    override fun processFinish(output: JSONObject?) {
        progressBar.visibility = View.GONE
        try {
            val apiName = apiRequestsQueue.remove(output!!.getString("request_id"))
            val result = output.getJSONArray("result")
            val values = ArrayList<String>()
            for (i in 0 until result.length()) {
                values.add(result.getString(i))
            }
            when (apiName) {
                R.string.api_salon_employee_schedule -> showDates(values)
                R.string.api_salon_employee_schedule_time -> showTimes(values)
            }
        } catch (e: JSONException) {
            showError(getString(R.string.an_error_occurred_try_again))
        }
    }

    override fun processFailed(error: Int?, description: String?) {
        progressBar.visibility = View.GONE
        showError(description ?: getString(R.string.an_error_occurred_try_again))
    }

    /**
     * The first free date is chosen at once and its times are asked for.
     */
    private fun showDates(dates: List<String>) {
        if (dates.isEmpty()) {
            showError(getString(R.string.we_sorry_we_are_not_found_free_master))
            return
        }
        datesAdapter.setItems(dates, 0)
        onDateSelected(0)
    }

    /**
     * The first free time is chosen at once, so the move can be confirmed straight away.
     */
    private fun showTimes(times: List<String>) {
        if (times.isEmpty()) {
            timesAdapter.setItems(times, RecyclerView.NO_POSITION)
            selectedTime = null
            showError(getString(R.string.record_no_free_time))
        } else {
            timesAdapter.setItems(times, 0)
            selectedTime = times[0]
        }
        updateRecordInfo()
    }

    private fun onDateSelected(position: Int) {
        datesAdapter.select(position)
        selectedDate = datesAdapter.items[position]
        selectedTime = null
        timesAdapter.setItems(emptyList(), RecyclerView.NO_POSITION)
        updateRecordInfo()
        requestScheduleTimes(selectedDate!!)
    }

    private fun onTimeSelected(position: Int) {
        timesAdapter.select(position)
        selectedTime = timesAdapter.items[position]
        updateRecordInfo()
    }

    private fun showError(message: String) {
        textViewError.text = message
        errorBlock.visibility = View.VISIBLE
    }

    /**
     * Services count, price and duration of the record, with the chosen date, time and employee
     * above them once both are picked. Confirming needs both.
     */
    private fun updateRecordInfo() {
        var recordInfo = getString(
                R.string.confirm_services_count_and_price_and_duration,
                ProcedureCountStirngBuilder.getCountOfServicesString(this, servicesNumber),
                recordPrice ?: "",
                Utils.formatDuration(this, duration)
        )
        if (selectedDate != null && selectedTime != null) {
            recordInfo = getString(
                    R.string.confirm_date_and_time_and_master,
                    selectedDate,
                    selectedTime,
                    employeeName ?: ""
            ) + "\n\n" + recordInfo
        }
        textViewRecordInfo.text = recordInfo
        buttonConfirm.isEnabled = selectedDate != null && selectedTime != null
    }

    /**
     * The progress shows until the view model reports the move done or failed; on a failure the
     * error block shows and the button stays enabled for another try.
     */
    private fun moveRecord() {
        progressBar.visibility = View.VISIBLE
        val token = PreferenceManager.getDefaultSharedPreferences(this).getString(USER_TAG, "")
        viewModel.postMoveClientRecord(token!!, salonCode!!, recordId!!, selectedDate!!, selectedTime!!)
    }

    /**
     * The records list, reloaded on its next start, shows the moved record. It is brought back to
     * the front, closing the screens above it, or opened if it is not in the task.
     */
    private fun onRecordMoved() {
        progressBar.visibility = View.GONE
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean(RELOAD_RECORDS_TAG, true).apply()
        startActivity(Intent(this, RecordsListActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
        finish()
    }

    /**
     * Dates or times as a grid of cells; the selected cell is filled with the primary colour.
     */
    class SlotsAdapter(private val onClick: (Int) -> Unit) : RecyclerView.Adapter<SlotsAdapter.SlotViewHolder>() {

        var items: List<String> = emptyList()
            private set
        private var selected = RecyclerView.NO_POSITION

        fun setItems(items: List<String>, selected: Int) {
            this.items = items
            this.selected = selected
            notifyDataSetChanged()
        }

        fun select(position: Int) {
            selected = position
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SlotViewHolder {
            return SlotViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_repeat_or_edit_slot, parent, false) as TextView)
        }

        override fun onBindViewHolder(holder: SlotViewHolder, position: Int) {
            val context = holder.textView.context
            holder.textView.text = items[position]
            if (position == selected) {
                holder.textView.setBackgroundColor(ContextCompat.getColor(context, R.color.primary))
                holder.textView.setTextColor(Color.WHITE)
            } else {
                holder.textView.setBackgroundColor(Color.TRANSPARENT)
                holder.textView.setTextColor(ContextCompat.getColor(context, R.color.textColorPrimary))
            }
            // Replaced on every bind, so a recycled cell reports its current position.
            holder.textView.setOnClickListener { onClick(holder.adapterPosition) }
        }

        override fun getItemCount(): Int = items.size

        class SlotViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)
    }
}
