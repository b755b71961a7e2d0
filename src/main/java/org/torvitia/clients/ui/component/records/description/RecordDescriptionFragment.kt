/*
 * Shows one client booking (a record) together with its salon, and offers call, map, repeat, edit
 * and cancel actions on it. Once the view exists, the record and salon ids are read from the
 * activity's intent extras or, when there are none, from shared preferences. They are stored on
 * the view model with the saved token, and the record is requested. The view model reports back
 * through three callbacks set in onCreateView: a finished load runs setupViews, messages go to a
 * snackbar, and a cancel sets a reload flag in preferences. onCreate must run before onCreateView,
 * because it injects the factory and creates the view model that the later steps use.
 */
package org.torvitia.clients.ui.component.records.description

import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.databinding.DataBindingUtil
import android.net.Uri
import android.os.Bundle
import android.preference.PreferenceManager
import android.support.design.widget.Snackbar
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.Toolbar
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import com.squareup.picasso.Picasso

import java.util.Locale

import javax.inject.Inject

import org.torvitia.clients.App
import org.torvitia.clients.R
import org.torvitia.clients.databinding.FragmentRecordDescriptionBinding
import org.torvitia.clients.shared.Utils
import org.torvitia.clients.ui.base.callback.BaseNoArgsCallback
import org.torvitia.clients.ui.base.callback.BaseOneActionCallback
import org.torvitia.clients.ui.component.records.repeatoredit.RecordRepeatOrEditActivity

class RecordDescriptionFragment : Fragment() {
    /**
     * Filled by the app component's inject call in onCreate, which must happen before
     * ViewModelProviders.of reads it, or the lateinit access throws.
     */
    @Inject
    lateinit var  viewModelFactory     : ViewModelProvider.Factory
    /**
     * Holds the loaded clientOneRecordResponse and employeeDataResponse that setupViews and
     * startRecordRepeatOrEditActivity read.
     */
    lateinit var  viewModel            : RecordDescriptionViewModel
    /**
     * Assigned only in onCreateView, so setupViews and showSnackBarMessage work only once the view
     * has been created.
     */
    lateinit var  viewBinding          : FragmentRecordDescriptionBinding

    companion object { fun newInstance(): RecordDescriptionFragment = RecordDescriptionFragment() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The same fragment instance is kept across configuration changes, so onCreate and the
        // injection are not repeated on rotation.
        retainInstance = true
        (activity!!.application as App).provideAppComponent().inject(this)
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(RecordDescriptionViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container       : ViewGroup?,            savedInstanceState: Bundle? ): View? {
        viewBinding                             = DataBindingUtil.inflate(inflater, R.layout.fragment_record_description, container, false)

        // The title is set before and again after the toolbar becomes the support action bar.
        if (viewBinding.includedToolbar                             != null) (viewBinding.includedToolbar as Toolbar).title = getString(R.string.record_description_page_title)
        (activity as AppCompatActivity).setSupportActionBar(viewBinding.includedToolbar             as Toolbar)
        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        (viewBinding.includedToolbar            as Toolbar).title = getString(R.string.record_description_page_title)
        (viewBinding.includedToolbar     as Toolbar).setNavigationOnClickListener{
            // The toolbar's up arrow simply delegates to the activity's back handling, so
            // onOptionsItemSelected never has to act on home.
            activity?.onBackPressed()
        }

        // data binding
        viewBinding.recordData                  = viewModel.recordDescriptionData

        // callback on the load services finish event
        viewModel.loadServicesCallback          = object: BaseNoArgsCallback() {
            override fun onCall() {
                // Runs each time a record finishes loading, including after pull-to-refresh or
                // retry, so listeners and the adapter are rebuilt from the latest response.
                setupViews()
            }
        }

        // callback to write error to snackbar
        viewModel.showMessageCallback           = object: BaseOneActionCallback<String>() {
            override fun performAction(message: String) {
                showSnackBarMessage(message)
            }
        }

        // callback to set trigger after cancel record present
        viewModel.writeTriggerCallback          = object: BaseNoArgsCallback()  {
            override fun onCall() {
                writeTriggerToRefresh()
            }
        }

        // pull to refresh
        viewBinding.swipeRefresh.setOnRefreshListener {
            // The spinner is dismissed at once; the reload then runs without the swipe indicator,
            // and its result arrives through loadServicesCallback.
            viewBinding.swipeRefresh
                .isRefreshing                     = false
            viewModel.postGetOneRecord(context!!)
        }

        // The retry button sits inside an included layout and triggers the same reload as
        // pull-to-refresh.
        var btnRetry                        = viewBinding.includedItemRetryDark.findViewById<Button>(R.id.btnRetry)
        btnRetry.setOnClickListener{
            viewBinding.swipeRefresh
                .isRefreshing                     = false
            viewModel.postGetOneRecord(context!!)
        }

        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The value "0" remains only when there are no extras and the preference branch is
        // skipped. If extras exist but lack a key, Bundle.getString returns null instead.
        var salon   : String? = "0"
        var record  : String? = "0"
        if (activity?.intent?.extras != null) {
            Log.i("TORVITIA1", "extras in fragment - ${activity?.intent?.extras.toString()}")
            record  = activity?.intent?.extras?.getString("org.torvitia.clients.OPEN_RECORD")           // open Record Description
            salon   = activity?.intent?.extras?.getString("org.torvitia.clients.OPEN_RECORD_SALON")    // open Record Description
        } else {
            Log.i("TORVITIA1", "extras in record desc are null")

            // The preference path is taken only while NEEDS_BACK_TAG equals 1. It then writes 2,
            // so a later open without extras skips this branch and keeps the "0" defaults.
            if (PreferenceManager.getDefaultSharedPreferences(context)?.getInt("org.torvitia.clients.NEEDS_BACK_TAG", 0) == 1) {
                record          = PreferenceManager.getDefaultSharedPreferences(context)?.getString("org.torvitia.clients.OPEN_RECORD", "")
                salon           = PreferenceManager.getDefaultSharedPreferences(context)?.getString("org.torvitia.clients.OPEN_RECORD_SALON", "")
                PreferenceManager.getDefaultSharedPreferences(context)?.edit()?.putInt("org.torvitia.clients.NEEDS_BACK_TAG", 2)?.apply()  // to show that next time back should be standart logic
            }
        }

        // set data to viewModel
        viewModel.salonCodeLocal            = salon
        viewModel.recordIdLocal             = record
        // The token comes from USER_TAG, with an empty string when it was never stored.
        viewModel.tokenLocal                = PreferenceManager.getDefaultSharedPreferences(context)?.getString("org.torvitia.clients.USER_TAG", "")

        Log.i("TORVITIA1", "salon - ${salon}, recordID - ${record}")
        

        // Called only after salon, record and token are set on the view model. The response is
        // applied later in setupViews.
        viewModel.postGetOneRecord(context!!)

    }

    fun setupViews() {
        // These two lists are index-aligned: entry i of positions is a service name, and entry i
        // of prices is that same service's detail line.
        var positions                   = ArrayList<String>()
        var prices                      = ArrayList<String>()

        if (viewModel.clientOneRecordResponse?.result?.record?.services != null) {
            for (service in viewModel.clientOneRecordResponse?.result?.record?.services!!) {
                // service name
                positions.add(service?.name.toString())

                // service price and duration
                var price_duration_temp         = ""
                // Tracks whether any part is already written, so the " ● " separator goes only
                // between present parts. With parameter null, price 1500 and duration present, the
                // result is "1500 ● " followed by the formatted duration.
                var added                       = false

                if (service?.parameter != null)
                { price_duration_temp  += "${service?.parameter}"; added = true }

                if (service?.price != null) {
                    if (added) price_duration_temp += " ● "
                    price_duration_temp         += "${service?.price}"; added = true
                }

                if (service?.duration != null) {
                    if (added) price_duration_temp += " ● "
                    price_duration_temp         += "${Utils.formatDuration(context, service?.duration)}"
                }

                // Added even when every part is null, giving an empty string, so prices always
                // matches positions in size.
                prices.add(price_duration_temp)
            }
        }

        viewBinding.recyclerViewPositions.layoutManager         = LinearLayoutManager(context)
        viewBinding.recyclerViewPositions.adapter               = RecordDescriptionPositionsAdapter(positions, prices, context!!)
        // Turns off the list's own nested scrolling.
        viewBinding.recyclerViewPositions.isNestedScrollingEnabled = false

        // loading photos
        Picasso.get()
            .load(viewModel.clientOneRecordResponse?.result?.record?.employee_avatar)
            .error(R.drawable.baseline_account_circle_black_24)
            .into(viewBinding.imageViewProfile)

        Picasso.get()
            .load(viewModel.clientOneRecordResponse?.result?.salon?.logo)
            .error(R.drawable.logo)
            .into(viewBinding.imageLogoTopPanel)

        Picasso.get()
            .load(viewModel.clientOneRecordResponse?.result?.salon?.photo)
            .error(R.drawable.salon_record)
            .into(viewBinding.imageViewBackgroundTopPanel)

        // call
        viewBinding.constraintLayoutCall.setOnClickListener {
            // ACTION_DIAL only opens the dialer with the number filled in; it does not place the
            // call.
            val intent = Intent(Intent.ACTION_DIAL);
            intent.data = Uri.parse("tel:${viewModel.clientOneRecordResponse?.result?.salon?.phone}")
            activity?.startActivity(intent)
        }

        // maps
        viewBinding.constraintLayoutMap.setOnClickListener {
            // A missing or empty address suppresses the map intent.
            if (!viewModel.clientOneRecordResponse?.result?.salon?.address.isNullOrEmpty()) {
                Log.v("MAP", viewModel.clientOneRecordResponse?.result?.salon?.address)

                // Locale.ENGLISH keeps a dot as the decimal separator whatever the device locale.
                // %f gives six decimals, so lat 55.75 and lon 37.62 become
                // "geo:55.750000,37.620000".
                val strUri = String.format(Locale.ENGLISH, "geo:%f,%f", viewModel.clientOneRecordResponse?.result?.salon?.lat, viewModel.clientOneRecordResponse?.result?.salon?.lon)
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(strUri))
                startActivity(intent)
            }
        }

        // buttons
            // repeat
        viewBinding.textViewRepeat.setOnClickListener{
            // true marks a repeat; the edit button below passes false to the same launcher.
            startRecordRepeatOrEditActivity(true)
        }

            // edit
        viewBinding.textViewReassign.setOnClickListener{
            startRecordRepeatOrEditActivity(false)
        }

            // cancel
        viewBinding.textViewCancel.setOnClickListener {
            val alertDialogBuilder  = android.app.AlertDialog.Builder(activity)

            alertDialogBuilder.setMessage(resources.getText(R.string.alert_dialog_cancel_record_text))
            // Only the positive button cancels; the outcome comes back through showMessageCallback
            // and writeTriggerCallback.
            alertDialogBuilder.setPositiveButton(R.string.delete_entry_dialog_text) { _, _ ->  viewModel.postCancelClientRecord(context!!) }
            alertDialogBuilder.setNegativeButton(R.string.cancel_delete_entry_dialog_text, null)

            alertDialogBuilder.create().show()
        }

        // hide services on case there is no any
        if (viewModel.clientOneRecordResponse?.result?.record?.services == null
            || viewModel.clientOneRecordResponse?.result?.record?.services?.size == 0
            || viewModel.clientOneRecordResponse?.result?.record?.services?.get(0)?.name == "Услуги не выбраны") {
            viewBinding.constraintLayoutServices.visibility      = View.GONE
            viewBinding.includeUnderServices.visibility          = View.GONE
        } else {
            viewBinding.constraintLayoutServices.visibility      = View.VISIBLE
            viewBinding.includeUnderServices.visibility          = View.VISIBLE
        }

    }


    /**
     * Copies the loaded record, salon and employee fields into extras for
     * RecordRepeatOrEditActivity. The TO_REPEAT flag tells that screen whether this is a repeat or
     * an edit.
     */
    fun startRecordRepeatOrEditActivity(needToRepeat: Boolean) {
        var intent = Intent(context, RecordRepeatOrEditActivity::class.java)

        intent.putExtra("org.torvitia.clients.TO_REPEAT", needToRepeat)
        intent.putExtra("org.torvitia.clients.OPEN_RECORD", viewModel?.clientOneRecordResponse?.result?.record?.id)
        intent.putExtra("org.torvitia.clients.RECORD_PRICE", viewModel?.clientOneRecordResponse?.result?.record?.price)
        intent.putExtra("org.torvitia.clients.SERVICES_NUMBER", viewModel?.clientOneRecordResponse?.result?.record?.services?.size)

        intent.putExtra("org.torvitia.clients.OPEN_RECORD_SALON", viewModel?.clientOneRecordResponse?.result?.salon?.id)
        intent.putExtra("org.torvitia.clients.EMPLOYEE_ID", viewModel?.clientOneRecordResponse?.result?.record?.eid)
        intent.putExtra("org.torvitia.clients.EMPLOYEE_NAME", viewModel?.clientOneRecordResponse?.result?.record?.employee)
        intent.putExtra("org.torvitia.clients.EMPLOYEE_OCCUPATION", viewModel?.clientOneRecordResponse?.result?.record?.employee_occupation)

        // The cabinet id is sent as 0 when the record has none, so the extra is always present.
        if (viewModel?.clientOneRecordResponse?.result?.record?.cabinet_id != null)
        { intent.putExtra("org.torvitia.clients.EMPLOYEE_CABINET_ID", viewModel?.clientOneRecordResponse?.result?.record?.cabinet_id!!) }
        else
        { intent.putExtra("org.torvitia.clients.EMPLOYEE_CABINET_ID", 0) }

        intent.putExtra("org.torvitia.clients.TOTAL_DURATION", viewModel?.clientOneRecordResponse?.result?.record?.duration)
        intent.putExtra("org.torvitia.clients.SELECTED_SERVICES", viewModel?.clientOneRecordResponse?.result?.record?.services_string)

        // employee record duration
        if (viewModel?.employeeDataResponse != null) {
            if (viewModel?.employeeDataResponse?.result?.record_duration != null) {
                intent.putExtra("org.torvitia.clients.EMPLOYEE_RECORD_DURATION", viewModel?.employeeDataResponse?.result?.record_duration!!)
            } else {
                intent.putExtra("org.torvitia.clients.EMPLOYEE_RECORD_DURATION", 30)   // default value
            }

            // employee price tag
            if (viewModel?.employeeDataResponse?.result?.record_price != null) {
                intent.putExtra("org.torvitia.clients.EMPLOYEE_PRICE_TAG", viewModel?.employeeDataResponse?.result?.record_price!!)
            } else {
                intent.putExtra("org.torvitia.clients.EMPLOYEE_PRICE_TAG", 0)              // default value
            }

            // employee photo
            if (viewModel?.employeeDataResponse?.result?.photo != null) {
                intent.putExtra("org.torvitia.clients.EMPLOYEE_PHOTO", viewModel?.employeeDataResponse?.result?.photo)
            } else {
                intent.putExtra("org.torvitia.clients.EMPLOYEE_PHOTO", viewModel?.clientOneRecordResponse?.result?.record?.employee_avatar)              // default value
            }
        }

        context?.startActivity(intent)
    }


    /**
     * Reached through writeTriggerCallback after a cancel. It sets RELOAD_RECORDS_TAG to true in
     * the default shared preferences.
     */
    fun writeTriggerToRefresh() {
        PreferenceManager.getDefaultSharedPreferences(context)?.edit()?.putBoolean("org.torvitia.clients.RELOAD_RECORDS_TAG", true)?.apply()
    }



    override fun onDestroy() {
        // Unsubscribes the view model before the fragment is destroyed.
        viewModel.unSubscribe()
        super.onDestroy()
    }

    /**
     * Returns true for every item, marking it handled; home only logs here, because back
     * navigation is wired to the toolbar listener.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            Log.i("TORVITIA1", "onOptionsItemSelected")
        }
        return true
    }


    // ON SEVERAL OCCASIONS
    fun showSnackBarMessage(errorMessage: String) {
        // Anchored on the binding's root view. activity!! throws if the fragment is detached when
        // a message arrives.
        val snackbar        = Snackbar.make(viewBinding.root, errorMessage, Snackbar.LENGTH_LONG)
        val snackbarView    = snackbar.view
        snackbarView.setBackgroundColor(ContextCompat.getColor(activity!!, R.color.blue_button_color))
        snackbar.show()
    }

}
