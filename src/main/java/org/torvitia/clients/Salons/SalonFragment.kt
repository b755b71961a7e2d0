package org.torvitia.clients.Salons

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.os.Bundle
import android.preference.PreferenceManager
import android.support.v4.app.Fragment
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import javax.inject.Inject

import org.torvitia.clients.App
import org.torvitia.clients.LazyList.ImageLoader
import org.torvitia.clients.R
import org.torvitia.clients.RecordsCreate.RecordCreateActivity
import org.torvitia.clients.ui.base.startActivityWithClearTask
import org.torvitia.clients.ui.component.authorization.PhoneAuthorizationActivity
import org.torvitia.clients.ui.component.depositsandbonuses.DepositsAndBonusesTabsActivity
import org.torvitia.clients.ui.component.discountsandcards.DiscountsAndCardsTabsActivity
import org.torvitia.clients.ui.component.notification.list.NotificationListActivity
import org.torvitia.clients.ui.component.records.list.RecordsListActivity
import org.torvitia.clients.utils.PreferencesRepository
import org.torvitia.clients.utils.USER_TAG

/**
 * The user's salons, by name and photo, with the selected one marked, and the entries to that
 * salon's screens.
 */
class SalonFragment : Fragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    lateinit var viewModel: SalonViewModel

    lateinit var rootView: View
    lateinit var progressBar: ProgressBar
    lateinit var salonsLayout: LinearLayout
    lateinit var noSalonsText: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Retained, so injection and the view model lookup happen once per fragment, not per view.
        retainInstance = true
        (activity?.application as App).provideAppComponent().inject(this)

        viewModel = ViewModelProviders.of(this, viewModelFactory).get(SalonViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_salon, container, false)
        rootView.findViewById<Toolbar>(R.id.toolbar_salon).setTitle(R.string.salon_screen_title)
        progressBar = rootView.findViewById(R.id.progress_bar_salon)
        salonsLayout = rootView.findViewById(R.id.linear_layout_salons)
        noSalonsText = rootView.findViewById(R.id.text_view_no_salons)

        // Adding a salon by its code is offered only where the build allows it.
        rootView.findViewById<View>(R.id.linear_layout_add_salon).visibility =
                if (viewModel.addOwnSalonEnabled) View.VISIBLE else View.GONE
        rootView.findViewById<Button>(R.id.button_add_salon).setOnClickListener { addSalon() }

        openOnClick(R.id.button_records, RecordsListActivity::class.java)
        openOnClick(R.id.button_online_appointment, RecordCreateActivity::class.java)
        openOnClick(R.id.button_notifications, NotificationListActivity::class.java)
        openOnClick(R.id.button_discounts_and_cards, DiscountsAndCardsTabsActivity::class.java)
        openOnClick(R.id.button_deposits_and_bonuses, DepositsAndBonusesTabsActivity::class.java)
        rootView.findViewById<Button>(R.id.button_sign_out).setOnClickListener { signOut() }
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model fires this on a success and on a server error alike; either way the
        // salons it saved are shown.
        viewModel.successCallback.observe(viewLifecycleOwner, Observer {
            progressBar.visibility = View.GONE
            showSalons()
        })
        // Without a stored token there is no user, so the authorization screen opens instead.
        if (viewModel.tokenProvider.getToken() == null) {
            startAuthorizationActivity()
            return
        }
        loadSalons(viewModel.tokenProvider.getEnteredSalonCodes())
    }

    /**
     * Shows the salons saved so far each time the screen comes back, so a choice made elsewhere
     * is marked.
     */
    override fun onResume() {
        super.onResume()
        showSalons()
    }

    fun loadSalons(codes: Set<String>) {
        progressBar.visibility = View.VISIBLE
        viewModel.getSalonsData(codes)
    }

    fun showSalons() {
        salonsLayout.removeAllViews()
        val salons = viewModel.tokenProvider.getSalons() ?: emptyList()
        noSalonsText.visibility = if (salons.isEmpty()) View.VISIBLE else View.GONE
        val selectedSalonId = viewModel.tokenProvider.getSalonId()
        for (salon in salons) {
            val item = LayoutInflater.from(context).inflate(R.layout.item_salon, salonsLayout, false)
            item.findViewById<TextView>(R.id.text_view_salon_name).text = salon.name
            ImageLoader.load(salon.image, item.findViewById<ImageView>(R.id.image_view_salon_photo))
            item.findViewById<View>(R.id.image_view_salon_selected).visibility =
                    if (salon.code == selectedSalonId) View.VISIBLE else View.INVISIBLE
            // Choosing another salon is offered only where it is allowed.
            if (viewModel.changeSalonSelectionEnabled) {
                item.setOnClickListener { selectSalon(salon) }
            }
            salonsLayout.addView(item)
        }
    }

    /**
     * The selected salon is what every other screen reads ("selectedSalonID").
     */
    fun selectSalon(salon: PreferencesRepository.Salon) {
        viewModel.tokenProvider.setSeletecedSalonID(salon.code)
        showSalons()
    }

    fun addSalon() {
        val code = rootView.findViewById<EditText>(R.id.edit_text_salon_code).text.toString()
        if (code.isEmpty()) {
            return
        }
        val codes = viewModel.tokenProvider.getEnteredSalonCodes() + code
        viewModel.tokenProvider.saveEnteredSalonCodes(codes)
        loadSalons(codes)
    }

    private fun openOnClick(buttonId: Int, clazz: Class<*>) {
        rootView.findViewById<Button>(buttonId).setOnClickListener {
            startActivity(Intent(context, clazz))
        }
    }

    /**
     * The view model forgets the salon codes and the selected salon; the token is removed here.
     */
    fun signOut() {
        viewModel.signOut()
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove(USER_TAG).apply()
        startAuthorizationActivity()
    }

    fun startAuthorizationActivity() {
        // Clears the task, so Back does not return to a signed-out screen.
        context!!.startActivityWithClearTask(PhoneAuthorizationActivity::class.java)
        activity!!.finish()
    }
}
