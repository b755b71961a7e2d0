package org.torvitia.clients.ui.component.authorization

import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.net.Uri
import android.os.Bundle
import android.preference.PreferenceManager
import android.support.design.widget.Snackbar
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import javax.inject.Inject

import org.torvitia.clients.App
import org.torvitia.clients.BuildConfig
import org.torvitia.clients.R
import org.torvitia.clients.Salons.SalonActivity
import org.torvitia.clients.data.entitiesanderrors.ServerResponse
import org.torvitia.clients.databinding.FragmentPhoneAuthorizationBinding
import org.torvitia.clients.ui.base.callback.BaseNoArgsCallback
import org.torvitia.clients.ui.base.callback.BaseOneActionCallback
import org.torvitia.clients.ui.base.startActivityWithClearTask
import org.torvitia.clients.utils.FCM_DEVICE_ID_TAG
import org.torvitia.clients.utils.PreferencesRepository
import org.torvitia.clients.utils.USER_TAG

/**
 * Throws ActivityNotFoundException when no installed app handles the URI. The "new_window" flag
 * travels only as an extra.
 */
fun Context.openNewTabWindow(urls: String) {
    val uri = Uri.parse(urls)
    var intent = Intent(Intent.ACTION_VIEW, uri)
    var bundle = Bundle()
    bundle.putBoolean("new_window", true)
    intent.putExtras(bundle)
    startActivity(intent)
}

/**
 * Sign-in by phone: the button first asks for an SMS code, then, once the code block is shown,
 * signs in with the phone and the code.
 */
class PhoneAuthorizationFragment : Fragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    lateinit var viewModel: PhoneAuthorizationViewModel

    lateinit var viewBinding: FragmentPhoneAuthorizationBinding

    /**
     * The SMS code field inside the code block.
     */
    lateinit var editTextCode: EditText

    /**
     * Works on the same preference files as the app's own instance, so the salon codes and the
     * selected salon written here are the ones every other screen reads.
     */
    private val preferencesRepository: PreferencesRepository by lazy {
        PreferencesRepository(context!!.applicationContext)
    }

    // Set once the server has sent a code; from then on the button signs in.
    private var isCodeRequested = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Retained, so the view model and the code-requested state survive rotation.
        retainInstance = true
        (activity?.application as App).provideAppComponent().inject(this)

        viewModel = ViewModelProviders.of(this, viewModelFactory).get(PhoneAuthorizationViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_phone_authorization, container, false)
        editTextCode = viewBinding.linearLayoutTypeCode.findViewById(R.id.edit_text_code_auth)
        (viewBinding.includeToolbarDark as Toolbar).setTitle(R.string.auth_title)

        // Callbacks are set again with every new view, so they always write into the current one.
        viewModel.showMessageCallback = object : BaseOneActionCallback<String>() {
            override fun performAction(message: String) {
                showProgress(false)
                showSnackBarMessage(message)
            }
        }
        viewModel.showFromCallback = object : BaseNoArgsCallback() {
            override fun onCall() {
                showProgress(false)
                isCodeRequested = true
                changeViewsVisibility()
            }
        }
        viewModel.updateDeviceID = object : BaseNoArgsCallback() {
            override fun onCall() {
                // The push token saved by AppFirebaseMessagingService; empty when there is none.
                viewModel.deviceID = PreferenceManager.getDefaultSharedPreferences(context)
                        .getString(FCM_DEVICE_ID_TAG, "")
            }
        }
        viewModel.successCallback = object : BaseOneActionCallback<ServerResponse>() {
            override fun performAction(response: ServerResponse) {
                showProgress(false)
                saveAuthorization(response)
                startSalonActivity()
            }
        }

        viewBinding.buttonSendSmsAndEnter.setOnClickListener {
            if (isCodeRequested) {
                signIn()
            } else {
                requestCode()
            }
        }
        viewBinding.linearLayoutRequestCodeAgain.setOnClickListener { requestCode() }
        viewBinding.personalData.setOnClickListener {
            context!!.openNewTabWindow(BuildConfig.API_URL + getString(R.string.auth_personal_data_path))
        }

        showProgress(false)
        changeViewsVisibility()
        return viewBinding.root
    }

    fun requestCode() {
        showProgress(true)
        viewModel.postRequestSMSCode(viewBinding.editTextPhoneAuth.text.toString(), preferencesRepository.getSalonId())
    }

    fun signIn() {
        showProgress(true)
        viewModel.postAuthWithSMSCode(viewBinding.editTextPhoneAuth.text.toString(), editTextCode.text.toString(),
                preferencesRepository.getSalonId(), preferencesRepository.getEnteredSalonCodes().toList())
    }

    /**
     * Stores the answer where the other screens read it: the token under USER_TAG in default
     * preferences, the salon codes and the selected salon in "MyPrefsFile".
     */
    fun saveAuthorization(response: ServerResponse) {
        val result = response.result
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putString(USER_TAG, result?.token)
                .apply()
        val codes = result?.codes?.mapNotNull { it.code }
        if (codes != null && codes.isNotEmpty()) {
            preferencesRepository.saveEnteredSalonCodes(codes.map { it.toString() }.toSet())
            // The salon the server names as current, when it is one of the codes; else the first.
            val currentCode = result?.current_code
            val selectedCode = if (currentCode != null && codes.contains(currentCode)) currentCode else codes[0]
            preferencesRepository.setSeletecedSalonID(selectedCode)
        }
    }

    fun startSalonActivity() {
        // Clears the task, so Back from the salon screen does not return to sign-in.
        context!!.startActivityWithClearTask(SalonActivity::class.java)
        activity!!.finish()
    }

    // Before a code is sent only the phone is asked for; after it the code block shows.
    fun changeViewsVisibility() {
        if (isCodeRequested) {
            viewBinding.linearLayoutTypeCode.visibility = View.VISIBLE
            viewBinding.linearLayoutRequestCodeAgain.visibility = View.VISIBLE
            viewBinding.buttonSendSmsAndEnter.setText(R.string.auth_sign_in)
        } else {
            viewBinding.linearLayoutTypeCode.visibility = View.GONE
            viewBinding.linearLayoutRequestCodeAgain.visibility = View.GONE
            viewBinding.buttonSendSmsAndEnter.setText(R.string.send_sms_and_enter)
        }
    }

    fun showProgress(needsToShow: Boolean) {
        viewBinding.progressBarAuthorization.visibility = if (needsToShow) View.VISIBLE else View.GONE
    }

    /**
     * Requires the fragment to be attached, because activity is dereferenced with !!.
     */
    fun showSnackBarMessage(errorMessage: String) {
        val snackbar = Snackbar.make(viewBinding.root, errorMessage, Snackbar.LENGTH_LONG)
        val sbView = snackbar.view
        sbView.setBackgroundColor(ContextCompat.getColor(activity!!, R.color.blue_button_color))
        snackbar.show()
    }

    override fun onDestroy() {
        viewModel.unsubscribe()
        super.onDestroy()
    }
}
