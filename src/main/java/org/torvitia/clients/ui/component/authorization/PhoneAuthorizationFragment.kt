package org.torvitia.clients.ui.component.authorization

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

/**
 * Throws ActivityNotFoundException when no installed app handles the URI. The "new_window" flag
 * travels only as an extra.
 */
fun Context.openNewTabWindow(urls: String) {
    val uri = Uri.parse(urls)
    var intent = Intent(Intent.ACTION_VIEW, uri)
    var bundle = Bundle()
    bundle.putBoolean("new_window", true)
    intent.putExtras(bundle)
    startActivity(intent)
}
