/*
 * Asks for the notification permission from an Activity on API 33 and above. The rationale
 * callback runs first when the system says one should be shown, and then the request is sent under
 * the caller's request code.
 */
package org.torvitia.clients.utils

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat

fun Activity.askNotificationPermission(
    code: Int,
    requestPermissionRationale: (() -> Unit)? = null
) {
    // Below API 33 the function returns without checking or requesting anything.
    if (Build.VERSION.SDK_INT < 33) return
    when (ContextCompat.checkSelfPermission(
        this, Manifest.permission.POST_NOTIFICATIONS
    )) {
        // Already granted, so no request is made.
        PackageManager.PERMISSION_GRANTED -> Unit
        else -> {
            when {
                ActivityCompat.shouldShowRequestPermissionRationale(
                    this@askNotificationPermission, Manifest.permission.POST_NOTIFICATIONS
                ) -> {
                    // The callback runs synchronously and the request below follows at once,
                    // without waiting for the user to read any rationale.
                    requestPermissionRationale?.invoke()
                }
            }
            // The result comes back to the Activity's onRequestPermissionsResult with this same
            // code.
            ActivityCompat.requestPermissions(
                this@askNotificationPermission,
                arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                code
            )
        }
    }
}
