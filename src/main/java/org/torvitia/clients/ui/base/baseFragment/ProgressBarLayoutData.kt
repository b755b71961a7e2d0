package org.torvitia.clients.ui.base.baseFragment

import android.databinding.ObservableField
import android.view.View

/**
 * Observable screen state bound into the base fragment layout. It starts as loading: spinner
 * visible, content and error hidden, refresh enabled.
 */
class ProgressBarLayoutData {
    val loadingVisibility = ObservableField<Int>(View.VISIBLE)
    val viewsVisibility = ObservableField<Int>(View.GONE)
    val errorBlockVisibility = ObservableField<Int>(View.GONE)
    val swipeRefreshEnabled = ObservableField<Boolean>(true)
}
