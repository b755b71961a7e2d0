package org.torvitia.clients

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.support.design.widget.TextInputLayout
import android.view.View
import android.view.ViewGroup
import android.widget.TextView


import java.io.File

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (mvn -q test -Pstart): starts the back-end stand-in and the app under
 * Robolectric, follows the screens the launcher opens and writes what the last one shows to
 * target/screen.txt and target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {

    @Test
    fun start() {
        // Android creates the manifest's providers when the process starts; TestBackend.start does Picasso's.
        TestBackend.startFirebase()
        val backend = TestBackend.start()
        try {
            var activity: Activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            while (true) {
                val next = nextStarted() ?: break
                val screen = Class.forName(next.component!!.className).asSubclass(Activity::class.java)
                activity = Robolectric.buildActivity(screen, next).setup().get()
            }
            val target = File("target").absoluteFile
            val text = File(target, "screen.txt")
            text.writeText(shownTexts(activity.window.decorView).joinToString("\n", postfix = "\n"))
            val picture = File(target, "screen.png")
            picture.outputStream().use { draw(activity.window.decorView).compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("${activity.javaClass.simpleName}:\n$text\n$picture")
        } finally {
            backend.stop()
            TestBackend.stopFirebase()
        }
    }

    /** Runs the main looper for up to 3 s, until the app starts another screen. */
    private fun nextStarted(): Intent? {
        val deadline = System.currentTimeMillis() + 3_000
        var intent: Intent? = null
        TestBackend.waitFor("a screen") {
            intent = TestBackend.startedActivity()
            intent != null || System.currentTimeMillis() > deadline
        }
        return intent
    }

    private fun shownTexts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        // A TextInputLayout takes its field's hint and draws it itself.
        view is TextInputLayout -> listOfNotNull(view.hint?.toString()) + shownTexts(view.getChildAt(0))
        view is ViewGroup -> (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
        view is TextView -> listOfNotNull((view.text?.takeIf { it.isNotEmpty() } ?: view.hint)?.toString())
        else -> emptyList()
    }

    private fun draw(view: View): Bitmap {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        view.draw(canvas)
        return bitmap
    }
}
