/*
 * Builds the flag value for a PendingIntent: FLAG_UPDATE_CURRENT, with FLAG_IMMUTABLE added from
 * API 23 on.
 */
package org.torvitia.clients.utils

import android.app.PendingIntent
import android.os.Build

object PendingIntentUtils {

    fun flagUpdateCurrent(): Int {
        return PendingIntent.FLAG_UPDATE_CURRENT.run {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // FLAG_IMMUTABLE is only available from API 23
                return@run this or PendingIntent.FLAG_IMMUTABLE
            }
            // Below API 23 the result is FLAG_UPDATE_CURRENT alone.
            return@run this
        }
    }
}
