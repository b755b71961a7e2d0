/*
 * Base activity that hosts a single fragment, created by the subclass, inside a shared container
 * layout. It also offers a helper to start an activity as the root of a new task.
 */
package org.torvitia.clients.ui.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity
import org.torvitia.clients.R

abstract class AbstractFragmentActivity : AppCompatActivity() {
    val FRAGMENT_TAG = "FRAGMENT_ABSTRACT_MAIN"

    protected abstract fun injectCurrentActivity()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so injected fields are already set when super.onCreate
        // restores any fragments that may read them.
        injectCurrentActivity()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment)

        // Runs only on first creation. On recreation, the fragment manager restores the existing
        // fragment under FRAGMENT_TAG, and replacing it again would build a second instance.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.fragmentContainer,
                createFragment(), FRAGMENT_TAG).commit()
        }
    }

    protected abstract fun createFragment(): Fragment

    protected fun openActivityWithClearTask(clazz: Class<*>) {
        startActivityWithClearTask(clazz)
    }
}

fun Context.startActivityWithClearTask(clazz: Class<*>) {
    val intent = Intent(this, clazz)
    // NEW_TASK with CLEAR_TASK empties the current task, so the started activity becomes its only
    // entry and Back leaves the app.
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    startActivity(intent)
}
