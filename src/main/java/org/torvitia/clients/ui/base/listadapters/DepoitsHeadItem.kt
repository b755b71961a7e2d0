/*
 * Header row model carrying a record name and description, both possibly null.
 */
package org.torvitia.clients.ui.base.listadapters

class DepoitsHeadItem(recordName: String?, recordDescription: String?) :
        RecordItemMarker {
    val headRecordName = recordName
    val headRecordescription = recordDescription
}
