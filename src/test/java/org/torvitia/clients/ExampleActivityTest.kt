/*
 * Builds ExampleActivity through Robolectric's whole start-up sequence and checks that the view
 * someView shows the app_name string resource, read back from the same activity.
 */
package org.torvitia.clients

import android.widget.TextView

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ExampleActivityTest {

    @Test
    fun showsAppName() {
        val activity = Robolectric.buildActivity(ExampleActivity::class.java).setup().get()

        assertEquals(activity.getString(R.string.app_name), activity.findViewById<TextView>(R.id.someView).text.toString())
    }
}
