/*
 * Stores app state in two SharedPreferences. The default preferences hold the user token under
 * USER_TAG, and getToken also serves TokenProvider. The private "MyPrefsFile" holds the selected
 * salon id, the entered salon codes, and the salon list as Gson JSON.
 */
package org.torvitia.clients.utils

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.google.gson.Gson

class PreferencesRepository(context: Context) : TokenProvider {

    /**
     * Only the token is read from this store. Every other value here goes through settings.
     */
    val manager: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    fun saveEnteredSalonCodes(codes: Set<String>) {
        settings.edit().putStringSet(ENTERED_SALON_CODES, codes).apply()
    }

    fun getEnteredSalonCodes(): Set<String> {
        // The null check covers platforms where getStringSet can still return null, so callers
        // always get a set.
        return settings.getStringSet(ENTERED_SALON_CODES, emptySet()) ?: emptySet()
    }

    /**
     * SalonSelectionPermissionChecker opens the same file name, so both classes see the same
     * entries.
     */
    val settings: SharedPreferences = context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE)
    private val SELECTED_SALON = "selectedSalonID"
    private val SALONS = "SALONS_JSON_LIST"
    private val ENTERED_SALON_CODES = "enteredCodes"

    /**
     * -1 marks "no salon", so an id of -1 that was saved reads back as null.
     */
    fun getSalonId(): Int? = checkOnEmpty(settings.getInt(SELECTED_SALON, -1))

    fun setSeletecedSalonID(salonID: Int?) {
        if (salonID == null) {
            settings
                .edit()
                .remove(SELECTED_SALON)
                .apply()
        } else {
            settings
                .edit()
                .putInt(SELECTED_SALON, salonID)
                .apply()
        }
    }

    /**
     * A missing token reads as the default "" and becomes null, so an empty string and an absent
     * key look the same.
     */
    private fun checkOnEmpty(value: String?) = if (value.isNullOrEmpty()) null else value

    private fun checkOnEmpty(value: Int) = if (value == -1) null else value

    fun getToken(): String? {
        return checkOnEmpty(manager.getString(USER_TAG, ""))
    }

    override fun provideToken(): String? = getToken()

    /**
     * Returns null when nothing is saved or when the JSON fails to parse.
     */
    fun getSalons(): List<Salon>? {
        return try {
            settings.getString(SALONS, null)?.let {
                Gson().fromJson(it, Salons::class.java)?.salons
            }
        } catch (ignore: Exception) {
            null
        }
    }

    fun saveSalons(salons: List<Salon>?) {
        // Null is saved as an empty list, so getSalons afterward returns an empty list, not null.
        val savingSalonsList = Gson().toJson(Salons(salons ?: emptyList()))
        settings.edit().putString(SALONS, savingSalonsList).apply()
    }

    /**
     * Wrapper that gives the JSON a top-level object with a "salons" field.
     */
    class Salons(
        val salons: List<Salon>,
    )

    class Salon(
        val code: Int,
        val image: String?,
        val name: String?,
    )
}
