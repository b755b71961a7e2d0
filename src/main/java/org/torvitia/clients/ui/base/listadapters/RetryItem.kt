package org.torvitia.clients.ui.base.listadapters

/**
 * The row at the end of a list that offers to repeat a failed load; it carries no data.
 */
class RetryItem : RecordItemMarker
