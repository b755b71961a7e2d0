/*
 * Answers salon selection questions for the UI. It reads the list of resolved codes that
 * ObjectSerializer decodes from the shared "MyPrefsFile" preferences.
 */
package org.torvitia.clients.utils

import android.content.Context
import org.torvitia.clients.BuildConfig

class SalonSelectionPermissionChecker(
    val context: Context,
) {

    private val preferences = context.getSharedPreferences(
        "MyPrefsFile", Context.MODE_PRIVATE
    )

    fun allowChangeSalon() : Boolean = true

    /**
     * Adding a salon is allowed unless the build sets ADDING_SALON_BY_CODE_DISABLED.
     */
    fun isAllowedAddingOwnSalon(): Boolean = !BuildConfig.ADDING_SALON_BY_CODE_DISABLED

    fun getResolvedCodes(): List<String> {
        val codesString = preferences.getString("org.torvitia.clients.RELOVED_CODES", "")
        // A missing or empty entry yields an empty list without calling the deserializer.
        if (codesString.isNullOrEmpty()) return emptyList()
        return ObjectSerializer.deserialize(codesString) as ArrayList<String>
    }
}
