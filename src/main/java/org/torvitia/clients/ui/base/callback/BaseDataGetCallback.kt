/*
 * Receives either a loaded result or the error that stopped it.
 */
package org.torvitia.clients.ui.base.callback

interface BaseDataGetCallback<T> {
    fun onSuccess(result: T)
    fun onError(error: Throwable)
}
