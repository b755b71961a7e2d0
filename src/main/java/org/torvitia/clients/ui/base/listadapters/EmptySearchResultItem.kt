package org.torvitia.clients.ui.base.listadapters

/**
 * The row shown when a load found nothing; it carries no data.
 */
class EmptySearchResultItem : RecordItemMarker
