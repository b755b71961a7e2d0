/*
 * Loads data for salon codes and clears the locally stored salon selection on sign-out.
 * getSalonsData goes through the data repository and reports to a callback through the base
 * class's disposable handling. signOut only writes to PreferencesRepository and returns at once.
 */
package org.torvitia.clients.usecase

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver

import javax.inject.Inject

import org.torvitia.clients.data.DataRepository
import org.torvitia.clients.data.entitiesanderrors.GetSalonsDataResponse
import org.torvitia.clients.ui.base.callback.BaseDataGetCallback
import org.torvitia.clients.utils.PreferencesRepository

class SalonActivityUseCase @Inject constructor
    (private val preferencesRepository: PreferencesRepository,
     private val dataRepository: DataRepository,
     private val compositeDisposable: CompositeDisposable) : AbstractUseCase() {

    init {
        lateinitCompisiteDisposable = compositeDisposable
    }

    // salonCodes is one String and token may be null; both go to the repository unchanged, so how
    // a null token is treated is decided there.
    fun getSalonsData(callback: BaseDataGetCallback<GetSalonsDataResponse>, salonCodes: String, token: String?) {
        val disposableSingleObserver = object : DisposableSingleObserver<GetSalonsDataResponse>() {
            override fun onSuccess(result: GetSalonsDataResponse) {
                callback.onSuccess(result)
            }
            override fun onError(error: Throwable) {
                callback.onError(error)
            }
        }
        super.addToCompositeIDsposable(dataRepository.getSalonsData(salonCodes, token), disposableSingleObserver)
    }

    // This saves an empty set of entered codes and a null selected salon ID. Requests already
    // registered through the base class are left running.
    fun signOut() {
        preferencesRepository.saveEnteredSalonCodes(setOf())
        preferencesRepository.setSeletecedSalonID(null)
    }

}
