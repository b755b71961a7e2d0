package org.torvitia.clients.ui.component.records.description

import android.support.v4.app.Fragment

import org.torvitia.clients.App
import org.torvitia.clients.ui.base.AbstractFragmentActivity
import org.torvitia.clients.ui.component.records.list.RecordsListActivity

class RecordDescriptionActivity : AbstractFragmentActivity() {

    override fun createFragment(): Fragment {
        return RecordDescriptionFragment.newInstance()
    }

    override fun injectCurrentActivity() {
        (application as App).provideAppComponent().inject(this)
    }

    override fun onBackPressed() {
        val extras = intent?.extras
        // A push opens this screen with the String extra "true": the records list is then rebuilt
        // underneath, since the task holds nothing else.
        if (extras?.getString("org.torvitia.clients.NEEDS_BACK_TAG", "") == "true") {
            openActivityWithClearTask(RecordsListActivity::class.java)
        }

        super.onBackPressed()
    }
}
