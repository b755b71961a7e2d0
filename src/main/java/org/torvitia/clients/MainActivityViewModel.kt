/*
 * Fetches server data for a set of salon codes and reports the outcome through two callbacks that
 * the caller sets beforehand. getSalonsData joins the codes into one string and passes them, along
 * with the stored token, to the use case, and the response goes to checkResult, which chooses
 * performSuccessActions or performErrorBlock. On success, the confirmed codes are kept in
 * resolvedSalonCodes and saved to sharedPreferences through ObjectSerializer before
 * successCallback runs. successCallback, unSuccessCallback and sharedPreferences are lateinit, so
 * all three must be assigned before getSalonsData is called, or the first response throws.
 */
package org.torvitia.clients

import android.arch.lifecycle.ViewModel
import android.content.SharedPreferences
import android.util.Log
import com.crashlytics.android.Crashlytics
import javax.inject.Inject
import org.torvitia.clients.data.entitiesanderrors.GetSalonsDataResponse
import org.torvitia.clients.ui.base.callback.BaseDataGetCallback
import org.torvitia.clients.ui.base.callback.BaseNoArgsCallback
import org.torvitia.clients.ui.base.callback.BaseOneActionCallback
import org.torvitia.clients.usecase.SalonActivityUseCase
import org.torvitia.clients.utils.ObjectSerializer
import org.torvitia.clients.utils.StringProvider
import org.torvitia.clients.utils.TokenProvider

class MainActivityViewModel @Inject constructor(
    private val salonActivityUseCase: SalonActivityUseCase,
    private val stringProvider: StringProvider,
    private val tokenProvider: TokenProvider) : ViewModel() {

    private var TAG: String = "MAIN_ACTIVITY_TAG"
    /**
     * Resolved once at construction and used whenever the server response carries no message of
     * its own.
     */
    private var defaultErrorString: String = stringProvider.getString(R.string.an_error_occurred_try_again)

    /**
     * Salon codes confirmed by the server.
     */
    var resolvedSalonCodes: Set<String>? = null

    lateinit var successCallback: BaseNoArgsCallback
    lateinit var unSuccessCallback: BaseOneActionCallback<String>
    lateinit var sharedPreferences: SharedPreferences

    /**
     * Requests salon data for the given built-in salon codes.
     */
    fun getSalonsData(buildInSalonCodes: Set<String>) {
        // comma-separated list of the codes
        val codes: String = run {
            // Example: codes A and B give "A,B", one code gives just that code, and an empty set
            // gives an empty string.
            var buff = ""
            buildInSalonCodes.forEach { code ->
                if (buff == "")
                    buff = code
                else
                    buff += ",$code"
            }
            return@run buff
        }

        val useCaseCallback: BaseDataGetCallback<GetSalonsDataResponse> = object : BaseDataGetCallback<GetSalonsDataResponse> {

            override fun onSuccess(result: GetSalonsDataResponse) {
                checkResult(result, 1)
            }

            // Failures at the transport level show the default text, then go to the log and to
            // Crashlytics.
            override fun onError(error: Throwable) {
                performErrorBlock(defaultErrorString)
                Log.e(TAG, "MyError - ${error.localizedMessage}", error)
                Crashlytics.logException(error)
            }
        }

        // A missing token is sent as an empty string; the request is still made.
        val token = tokenProvider.provideToken() ?: ""

        salonActivityUseCase.getSalonsData(useCaseCallback, codes, token)
    }

    /**
     * A non-zero code is an error, and the nested result message is preferred over the top-level
     * message, then the default text. Only action 1 is handled, and any other number reports the
     * default error. With code 0 and a non-null result, the success path runs; otherwise the
     * top-level message or the default text is shown.
     */
    fun checkResult(result: GetSalonsDataResponse, numberOfAction: Int) {
        if (result.code != 0) {
            when {
                result.result?.message != null -> performErrorBlock(result.result!!.message!!)
                result.message != null -> performErrorBlock(result.message!!)
                else -> performErrorBlock(defaultErrorString)
            }
        } else {
            when(numberOfAction) {
                1 -> {
                    when {
                        result.result != null -> performSuccessActions(result)
                        result.result?.message != null -> performErrorBlock(result.result!!.message!!)
                        result.message != null -> performErrorBlock(result.message!!)
                        else -> performErrorBlock(defaultErrorString)
                    }
                }
                else -> performErrorBlock(defaultErrorString)
            }
        }
    }

    // Actions to be performed on a successful get
    fun performSuccessActions(result: GetSalonsDataResponse) {
        // A null result or a null codes list yields an empty set, which still counts as success.
        val currentResolvedSalons = (result.result?.codes ?: emptyList())
            .map { "${it.code}" }.toCollection(ArrayList())

        resolvedSalonCodes = currentResolvedSalons.toSet()

        // apply queues the write asynchronously, so successCallback can run before the value
        // reaches disk.
        sharedPreferences
            .edit()
            .putString("org.torvitia.clients.RELOVED_CODES", ObjectSerializer.serialize(currentResolvedSalons))
            .apply()

        successCallback.onCall()
    }

    fun performErrorBlock(message: String) {
        unSuccessCallback.performAction(message)
    }
}
