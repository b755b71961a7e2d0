/*
 * Supplies the current auth token, or null when none is stored. PreferencesRepository implements
 * it.
 */
package org.torvitia.clients.utils

interface TokenProvider {
    fun provideToken(): String?
}
