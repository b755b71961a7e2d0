/*
 * Implements StringProvider by passing each call to the Context it holds.
 */
package org.torvitia.clients.utils

import android.content.Context
import android.support.annotation.StringRes

class StringProviderImplementation(
    private val context: Context,
): StringProvider {
    override fun getString(
        @StringRes id: Int,
    ): String {
        return context.getString(id)
    }

    override fun getString(
        @StringRes resId: Int,
        vararg formatArgs: Any,
    ): String {
        // The spread operator passes the arguments as separate format values, not as a single
        // array.
        return context.getString(resId, *formatArgs)
    }
}
