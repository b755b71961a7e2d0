/*
 * Interface for fetching string resources, either plain or formatted with arguments.
 */
package org.torvitia.clients.utils

import android.support.annotation.StringRes

/**
 * Provider of string resources
 */
interface StringProvider {

    fun getString(
        @StringRes id: Int,
    ): String

    fun getString(
        @StringRes resId: Int,
        vararg formatArgs: Any,
    ): String
}
