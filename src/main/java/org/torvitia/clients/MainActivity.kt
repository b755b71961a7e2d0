package org.torvitia.clients

import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView

import javax.inject.Inject

import org.torvitia.clients.Salons.SalonActivity
import org.torvitia.clients.ui.base.callback.BaseNoArgsCallback
import org.torvitia.clients.ui.base.callback.BaseOneActionCallback
import org.torvitia.clients.ui.component.authorization.PhoneAuthorizationActivity
import org.torvitia.clients.utils.PreferencesRepository

/**
 * Launcher: asks the server for the salons of the codes the app holds, then opens the
 * authorization screen when no token is stored, or the salon screen when one is.
 */
class MainActivity : AppCompatActivity() {

    companion object {
        /**
         * Read by the Java booking screen to turn on its debug logging.
         */
        @JvmField
        var DEBUG = BuildConfig.DEBUG
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    lateinit var viewModel: MainActivityViewModel

    lateinit var preferencesRepository: PreferencesRepository

    lateinit var progressBar: ProgressBar
    lateinit var errorText: TextView
    lateinit var retryButton: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (application as App).provideAppComponent().inject(this)
        setContentView(R.layout.activity_main)
        preferencesRepository = PreferencesRepository(applicationContext)
        progressBar = findViewById(R.id.progress_bar_main)
        errorText = findViewById(R.id.text_view_error_main)
        retryButton = findViewById(R.id.button_retry_main)

        viewModel = ViewModelProviders.of(this, viewModelFactory).get(MainActivityViewModel::class.java)
        // The resolved codes go to "MyPrefsFile", where SalonSelectionPermissionChecker reads them.
        viewModel.sharedPreferences = getSharedPreferences("MyPrefsFile", MODE_PRIVATE)
        viewModel.successCallback = object : BaseNoArgsCallback() {
            override fun onCall() {
                openNextScreen()
            }
        }
        viewModel.unSuccessCallback = object : BaseOneActionCallback<String>() {
            override fun performAction(message: String) {
                showError(message)
            }
        }
        retryButton.setOnClickListener { loadSalons() }

        loadSalons()
    }

    fun loadSalons() {
        progressBar.visibility = View.VISIBLE
        errorText.visibility = View.GONE
        retryButton.visibility = View.GONE
        // The codes the app holds are the ones saved at sign-in.
        viewModel.getSalonsData(preferencesRepository.getEnteredSalonCodes())
    }

    fun showError(message: String) {
        progressBar.visibility = View.GONE
        errorText.text = message
        errorText.visibility = View.VISIBLE
        retryButton.visibility = View.VISIBLE
    }

    fun openNextScreen() {
        val intent = if (preferencesRepository.getToken() == null) {
            Intent(this, PhoneAuthorizationActivity::class.java)
        } else {
            Intent(this, SalonActivity::class.java)
        }
        startActivity(intent)
        // The launcher is not kept under the next screen, so Back does not return to it.
        finish()
    }
}
