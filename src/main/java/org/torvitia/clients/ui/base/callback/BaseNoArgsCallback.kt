package org.torvitia.clients.ui.base.callback

/**
 * A callback without data: view models call onCall to tell the screen that something happened.
 */
abstract class BaseNoArgsCallback {
    abstract fun onCall()
}
