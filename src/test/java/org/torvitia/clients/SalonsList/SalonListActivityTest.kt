/*
 * Robolectric tests of SalonListActivity, run with the seeded client with the most salons signed
 * in on screen. The first test waits for one card per salon and checks a card's address against
 * the seed file through seedAddress. It then taps the card with real touch events and checks the
 * stored salon, the SalonActivity intent and that the list finishes. The second binds one holder
 * twice to check that a reused card drops the previous salon's photo.
 */
package org.torvitia.clients.SalonsList

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.widget.TextView

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.torvitia.clients.R
import org.torvitia.clients.Salons.SalonActivity
import org.torvitia.clients.TestBackend
import org.torvitia.clients.utils.PreferencesRepository

/**
 * The salon list, loaded from the stand-in back end for the codes entered at sign-in.
 */
@RunWith(RobolectricTestRunner::class)
class SalonListActivityTest {

    private val client = TestBackend.clientWithMostSalons()

    @get:Rule
    val session = TestBackend.SignedIn(client.phone, onScreen = true)

    @Test
    fun tappingSalonCardSelectsItAndOpensItsScreenAlone() {
        val activity = Robolectric.buildActivity(SalonListActivity::class.java).setup().get()
        val recyclerView = activity.findViewById<RecyclerView>(R.id.recycler_view_salons)
        TestBackend.waitFor("the salon cards") { recyclerView.childCount == client.salons.size }
        val preferences = PreferencesRepository(RuntimeEnvironment.getApplication())
        // Uses a salon that is not already selected, so the tap must change the stored id.
        val (code, name) = client.salons.entries.first { it.key != preferences.getSalonId() }
        val card = (0 until recyclerView.childCount).map { recyclerView.getChildAt(it) }
                .first { it.findViewById<TextView>(R.id.salon_name).text.toString() == name }
        assertEquals(seedAddress(code), card.findViewById<TextView>(R.id.salon_address).text.toString())

        // Sent as down and up touch events through TestBackend.tap rather than performClick,
        // because the list reacts to touch events on the RecyclerView.
        TestBackend.tap(recyclerView, card)

        assertEquals(code, preferences.getSalonId())
        val intent = TestBackend.nextStarted(SalonActivity::class.java)
        // Masking the flags with FLAG_ACTIVITY_CLEAR_TASK gives a nonzero value only if that flag
        // is set, whatever other flags are also set.
        assertTrue(intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertTrue(activity.isFinishing)
    }

    /** A card used again for a salon without a photo shows none, not the last salon's. */
    @Test
    fun reusedCardOfSalonWithoutPhotoShowsNone() {
        val activity = Robolectric.buildActivity(SalonListActivity::class.java).setup().get()
        val recyclerView = activity.findViewById<RecyclerView>(R.id.recycler_view_salons)
        TestBackend.waitFor("the salon cards") { recyclerView.childCount == client.salons.size }
        val adapter = recyclerView.adapter as SalonListRVAdapter
        // A holder made directly by the adapter, outside the RecyclerView's own recycling, so the
        // test decides which salon it is bound to and when.
        val holder = adapter.createViewHolder(recyclerView, 0)
        adapter.bindViewHolder(holder, 0)
        // The photo loads asynchronously, so the main looper runs until salon 0's drawable is set.
        TestBackend.waitFor("the photo") { holder.salonPhoto.drawable != null }
        // Changes the adapter's own list, so salon 1 has an empty photo URL; this needs the client
        // to have at least two salons.
        adapter.salons[1].photoUrl = ""

        adapter.bindViewHolder(holder, 1)

        // The holder still carried salon 0's photo, so a null drawable shows that binding salon 1
        // cleared it.
        assertNull(holder.salonPhoto.drawable)
    }

    /**
     * Reads the address straight from the seed file; first throws if no salon there has this code.
     */
    private fun seedAddress(code: Int): String =
            TestBackend.seed().getAsJsonArray("salons").map { it.asJsonObject }
                    .first { it.get("code").asInt == code }.get("address").asString
}
