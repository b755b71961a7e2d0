package org.torvitia.clients.ui.base.listadapters

/**
 * Marks the items that the record and deposit lists hold.
 */
interface RecordItemMarker
