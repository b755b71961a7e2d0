package org.torvitia.clients.ui.component.records.description

import android.databinding.ObservableField
import android.view.View

/**
 * Layout-bound state of the record screen. It starts loading: spinner shown, content, error block
 * and both action buttons hidden.
 */
class RecordDescriptionData {
    val loadingVisibility = ObservableField<Int>(View.VISIBLE)
    val viewsVisibility = ObservableField<Int>(View.GONE)
    val errorBlockVisibility = ObservableField<Int>(View.GONE)
    val salonName = ObservableField<String>("")
    val salonAddress = ObservableField<String>("")
    val dateString = ObservableField<String>("")
    val employeeName = ObservableField<String>("")
    val employeeProfession = ObservableField<String>("")
    val priceString = ObservableField<String>("")
    val showEditButton = ObservableField<Boolean>(false)
    val showCancelButton = ObservableField<Boolean>(false)
}
