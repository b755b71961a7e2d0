/*
 * Builds view models from a map of Dagger providers keyed by view model class. An exact key match
 * is tried first, then the first key assignable to the requested class. With no match it throws
 * IllegalArgumentException, and any failure from the provider is rethrown wrapped in
 * RuntimeException.
 */
package org.torvitia.clients.ui.base.viewmodel

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider

import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

@Singleton
class DaggerViewModelFactory @Inject
constructor(private val creators: MutableMap<Class<out ViewModel>, Provider<ViewModel>>) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        var creator: Provider<out ViewModel>? = creators[modelClass]
        if (creator == null) {
            // The fallback returns the first match in the map's iteration order, so two subclasses
            // of the requested class make the choice depend on that order.
            val entry = creators.entries.firstOrNull { modelClass.isAssignableFrom(it.key) }
            creator = entry?.value
        }
        if (creator == null) {
            throw IllegalArgumentException("Unknown model class - $modelClass")
        }
        try {
            return creator.get() as T
        } catch (e: Exception) {
            throw RuntimeException(e)
        }

    }

}
