/*
 * Fetches salon details for the codes a user has entered and stores them in PreferencesRepository.
 * The codes are joined into one comma-separated string and sent with the saved token through
 * SalonActivityUseCase. checkResult sorts the response into performSuccessActions or
 * performErrorBlock. Both of those end by firing successCallback, so observers get the same signal
 * either way. The permission flags are read from the checker once, when the ViewModel is built.
 */
package org.torvitia.clients.Salons

import android.arch.lifecycle.ViewModel
import android.content.SharedPreferences
import android.util.Log

import com.crashlytics.android.Crashlytics

import javax.inject.Inject

import org.torvitia.clients.R
import org.torvitia.clients.data.entitiesanderrors.GetSalonsDataResponse
import org.torvitia.clients.ui.base.callback.BaseDataGetCallback
import org.torvitia.clients.ui.base.callback.BaseOneActionCallback
import org.torvitia.clients.usecase.SalonActivityUseCase
import org.torvitia.clients.utils.PreferencesRepository
import org.torvitia.clients.utils.SalonSelectionPermissionChecker
import org.torvitia.clients.utils.SingleLiveEvent
import org.torvitia.clients.utils.StringProvider

class SalonViewModel @Inject constructor(private val salonActivityUseCase: SalonActivityUseCase, private val salonSelectionPermissionChecker: SalonSelectionPermissionChecker, private val stringProvider: StringProvider, val tokenProvider: PreferencesRepository) : ViewModel() {
    private var TORVITIA_TAG = "TORVITIA1_SALON_FRAGMENT"
    lateinit var unSuccessCallback: BaseOneActionCallback<String>
    val successCallback = SingleLiveEvent<Any>()
    /**
     * Resolved once at construction, so it stays fixed for the life of the ViewModel.
     */
    private var defaultErrorString: String = stringProvider.getString(R.string.an_error_occurred_try_again)
    lateinit var enteredCodesLocal: Set<String>
    var addOwnSalonEnabled = salonSelectionPermissionChecker.isAllowedAddingOwnSalon()
    var changeSalonSelectionEnabled = salonSelectionPermissionChecker.allowChangeSalon()
    lateinit var sharedPreferences: SharedPreferences

    fun getSalonsData(enteredCodes: Set<String>) {
        // Because this field is lateinit, reading it before the first getSalonsData call throws.
        enteredCodesLocal = enteredCodes
        var savedSalonIds = ""
        // Codes are joined in set iteration order. For example, {"a1","b2"} becomes "a1,b2", and
        // an empty set leaves the string empty.
        for (code in enteredCodes){
            if (savedSalonIds == ""){
                savedSalonIds = code
            } else {
                savedSalonIds = savedSalonIds + "," + code
            }

        }

        val getSalonsDataCallback = object: BaseDataGetCallback<GetSalonsDataResponse> {
            override fun onSuccess(result: GetSalonsDataResponse) {
                checkResult(result, 1)
            }

            // Like a refusal, a failed request ends through performErrorBlock.
            override fun onError(error: Throwable) {
                Log.e(TORVITIA_TAG, "MyError - " + error.localizedMessage, error)
                Crashlytics.logException(error)
                performErrorBlock(defaultErrorString)
            }
        }

        // If no token is stored, an empty string is sent in its place.
        salonActivityUseCase.getSalonsData(getSalonsDataCallback, savedSalonIds, tokenProvider.provideToken() ?: "")
    }

    // numberOfAction 1 is the salons data request; any other value is treated as an error
    fun checkResult(result: GetSalonsDataResponse, numberOfAction: Int) {
        if (result.code == 0) {
            if (numberOfAction == 1) {
                if (result.result != null) {
                    performSuccessActions(result)
                } else {
                    // In this branch result.result is null, so this check never passes. Control
                    // always falls through to the top-level message or to the default text.
                    if (result.result?.message != null) {
                        performErrorBlock(result.result?.message!!)
                    } else {
                        if (result.message != null) {
                            performErrorBlock(result.message)
                        } else
                            performErrorBlock(defaultErrorString)
                    }
                }
            } else {
                performErrorBlock(defaultErrorString)
            }
        } else {
            // For a nonzero code, the nested message is preferred, then the top-level message,
            // then the default text.
            if (result.result?.message != null) {
                performErrorBlock(result.result?.message!!)
            } else {
                if (result.message != null) {
                    performErrorBlock(result.message)
                } else
                    performErrorBlock(defaultErrorString)
            }
        }
    }

    fun performSuccessActions(result: GetSalonsDataResponse) {
        // Entries without a code are dropped. For example, [{code "A"}, {code null}] yields one
        // Salon. If codes is null, then null is passed to saveSalons.
        val salons = result.result?.codes?.takeIf { result.result != null && it != null }
            ?.filter { it.code != null }
            ?.map { PreferencesRepository.Salon(code = it.code!!, image = it.photo, name = it.name) }

        tokenProvider.saveSalons(salons)
        // A fresh Any is posted only to trigger observers; its value carries no data.
        successCallback.value = Any()
    }

    fun performErrorBlock(message: String) {
        // The message argument is not used. This emits the same event as performSuccessActions.
        successCallback.value = Any()
    }

    fun signOut() {
        // Delegates entirely to the use case; this ViewModel's own state is left unchanged.
        salonActivityUseCase.signOut()
    }
}
