/*
 * Hosts the client's records list: it supplies a new RecordsListFragment and injects itself
 * through the application's app component.
 */
package org.torvitia.clients.ui.component.records.list

import android.support.v4.app.Fragment

import org.torvitia.clients.App
import org.torvitia.clients.ui.base.AbstractFragmentActivity

class RecordsListActivity : AbstractFragmentActivity() {

    override fun createFragment(): Fragment {
        return RecordsListFragment.newInstance()
    }

    override fun injectCurrentActivity() {
        (application as App).provideAppComponent().inject(this)
    }
}
