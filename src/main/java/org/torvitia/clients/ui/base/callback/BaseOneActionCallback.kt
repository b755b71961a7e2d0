package org.torvitia.clients.ui.base.callback

/**
 * A callback carrying one value of type T from a view model to its screen.
 */
abstract class BaseOneActionCallback<T> {
    abstract fun performAction(value: T)
}
