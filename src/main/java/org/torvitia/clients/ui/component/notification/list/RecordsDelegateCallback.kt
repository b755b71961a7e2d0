package org.torvitia.clients.ui.component.notification.list

import org.torvitia.clients.ui.component.records.list.RecordsDelegate

/**
 * Row callback for RecordsDelegate; it keeps the interface's empty default, so rows are never
 * removed through it.
 */
class RecordsDelegateCallback : RecordsDelegate.Callback
