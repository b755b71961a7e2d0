package org.torvitia.clients.utils

import android.content.Context

import org.torvitia.clients.R

object ProcedureCountStirngBuilder {

    /**
     * "1 услуга", "2 услуги", "5 услуг": the Russian plural form whatever the device's language.
     * 11 to 14 take the "услуг" form (11 услуг, 21 услуга, 22 услуги).
     */
    @JvmStatic
    fun getCountOfServicesString(context: Context, count: Int): String {
        val lastTwo = count % 100
        val last = count % 10
        val resId = when {
            lastTwo in 11..14 -> R.string.services_count_many
            last == 1 -> R.string.services_count_one
            last in 2..4 -> R.string.services_count_few
            else -> R.string.services_count_many
        }
        return context.getString(resId, count)
    }
}
