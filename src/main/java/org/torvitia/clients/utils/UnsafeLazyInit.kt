/*
 * Wraps lazy with LazyThreadSafetyMode.NONE. Without locking, the initializer can run more than
 * once if several threads read the value for the first time at once.
 */
package org.torvitia.clients.utils

fun <T> unsafeLazy(initializer: () -> T): Lazy<T> = lazy(LazyThreadSafetyMode.NONE, initializer)
