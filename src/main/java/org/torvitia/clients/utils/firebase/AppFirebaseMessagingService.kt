/*
 * Turns incoming push messages into system notifications and keeps the device push token recorded.
 * For each message, onMessageReceived may switch the selected salon, picks a target screen from
 * the data's "screen" key, and wraps that screen in a PendingIntent. It then makes sure the
 * default channel exists, posts the notification under a fresh id and briefly wakes the screen.
 * Tokens from onNewToken are saved to default shared preferences and sent through the injected
 * presenter when a user ID is stored. The companion's updateToken saves a token only when none is
 * stored yet.
 */
package org.torvitia.clients.utils.firebase

import android.app.Activity
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.RingtoneManager
import android.os.Build
import android.os.PowerManager
import android.preference.PreferenceManager
import android.support.v4.app.NotificationCompat
import android.util.Log
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import javax.inject.Inject
import org.torvitia.clients.App
import org.torvitia.clients.R
import org.torvitia.clients.RecordsCreate.RecordCreateActivity
import org.torvitia.clients.Salons.SalonActivity
import org.torvitia.clients.ui.component.depositsandbonuses.DepositsAndBonusesTabsActivity
import org.torvitia.clients.ui.component.discountsandcards.DiscountsAndCardsTabsActivity
import org.torvitia.clients.ui.component.notification.detail.NotificationDetailActivity
import org.torvitia.clients.ui.component.notification.list.NotificationListActivity
import org.torvitia.clients.ui.component.records.description.RecordDescriptionActivity
import org.torvitia.clients.ui.component.records.list.RecordsListActivity
import org.torvitia.clients.utils.PendingIntentUtils

class AppFirebaseMessagingService : FirebaseMessagingService() {
    /**
     * Assigned in each onMessageReceived before createDefaultNotificationChannel reads it; calling
     * that method before the assignment would throw, because the lateinit field is unset.
     */
    private lateinit var notificationManager: NotificationManager

    /**
     * Filled by inject in onCreate, which runs before onNewToken and onDestroy use it.
     */
    @Inject
    lateinit var presenter: AppFirebaseMessagingPresenter

    override fun onCreate() {
        super.onCreate()
        (application as App)
                .provideAppComponent()
                .inject(this)
    }

    override fun onMessageReceived(message: RemoteMessage) {
        Log.d(TAG, "onMessageReceived. data - " + message.data)

        // Post-increment gives each message its own id, so notifications stack instead of
        // replacing each other. The counter lives in the companion, so it starts again at 1
        // whenever the process restarts.
        val notificationId: Int = currentNotificationId++
        val screen = message.data?.get("screen")
        val changeCode = message.data?.get("code")
        try {
            // A known salon code in the message switches the selected salon
            if (changeCode != null && changeCode != "") {
                // The salon selection lives in the "MyPrefsFile" store, separate from the default
                // shared preferences used elsewhere in this class.
                val sharedPref = getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE)
                val savedCode = sharedPref?.getStringSet("enteredCodes", HashSet<String>())
                // Only a code already in enteredCodes is applied; for example "17" sets
                // selectedSalonID to 17 only if "17" was entered before. A non-numeric stored code
                // makes parseInt throw, the empty catch swallows it, and the selection stays
                // unchanged.
                if (savedCode != null && savedCode.contains(changeCode) && sharedPref != null) {
                    sharedPref.edit()?.putInt("selectedSalonID", Integer.parseInt(changeCode))?.apply()
                }
            }
        } catch (e: Exception) {

        }

        Log.d("NOTICE", message.data.toString())

        // Read once here; only the "notification" branch uses it.
        val notificationIdText = message.data?.get("notification_id")

        val destinationIntent: Intent
        val useFlagUpdateCurrent: Boolean
        // Chooses the target activity, its extras and whether the PendingIntent updates an
        // existing one's extras. A missing or unknown screen falls to the else branch and opens
        // SalonActivity with update-current.
        when (screen) {
            "discounts" -> {
                destinationIntent = Intent(this, DiscountsAndCardsTabsActivity::class.java)
                useFlagUpdateCurrent = true
            }
            "bonuses" -> {
                destinationIntent = Intent(this, DepositsAndBonusesTabsActivity::class.java)
                // Passes 1 under this page key; "certificates" and "tickets" pass 1 and 2 to the
                // discounts activity the same way.
                destinationIntent.putExtra(
                    "org.torvitia.clients.TORVITIA_OPEN_DEPOS_AND_BONUSES_PAGE_TAG", 1
                )
                useFlagUpdateCurrent = true
            }
            "salon" -> {
                destinationIntent = Intent(this, SalonActivity::class.java)
                useFlagUpdateCurrent = false
            }
            "certificates" -> {
                destinationIntent = Intent(this, DiscountsAndCardsTabsActivity::class.java)
                destinationIntent.putExtra(
                    "org.torvitia.clients.TORVITIA_OPEN_DISC_AND_CARDS_PAGE_TAG", 1
                )
                useFlagUpdateCurrent = true
            }
            "notification" -> {
                // toIntOrNull lets a missing or non-numeric id such as "abc" fall back to the list
                // screen instead of throwing, while "42" opens the detail for 42 with the back
                // extra set.
                val notificationID = notificationIdText?.toIntOrNull()
                destinationIntent = if (notificationID != null) {
                    NotificationDetailActivity.buildIntent(this, notificationID).apply {
                        putExtra("org.torvitia.clients.NEEDS_BACK_TAG", "true")
                    }
                } else {
                    Intent(this, NotificationListActivity::class.java)
                }
                useFlagUpdateCurrent = true
            }
            "records" -> {
                destinationIntent = Intent(this, RecordsListActivity::class.java)
                useFlagUpdateCurrent = false
            }
            "notifications" -> {
                destinationIntent = Intent(this, NotificationListActivity::class.java)
                useFlagUpdateCurrent = true
            }
            "record" -> {
                val context = this
                destinationIntent = Intent(context, RecordDescriptionActivity::class.java)
                var openRecord = message.data?.get("record_id")
                // Without record_id, the extra and the value stored below both become "0".
                // changeCode is passed as is, so it is null when the message has no code.
                if (openRecord != null) {
                    destinationIntent.putExtra("org.torvitia.clients.OPEN_RECORD", openRecord)
                } else {
                    destinationIntent.putExtra("org.torvitia.clients.OPEN_RECORD", "0")
                    openRecord = "0"
                }
                destinationIntent.putExtra("org.torvitia.clients.OPEN_RECORD_SALON", changeCode)
                destinationIntent.putExtra("org.torvitia.clients.NEEDS_BACK_TAG", "true")
                // The same record, salon code and back flag are also written to default shared
                // preferences, with the back flag stored as the int 1 rather than the string
                // "true" used in the extra.
                PreferenceManager.getDefaultSharedPreferences(context)
                        .edit()
                        .putInt("org.torvitia.clients.NEEDS_BACK_TAG", 1)
                        .putString("org.torvitia.clients.OPEN_RECORD_SALON", changeCode)
                        .putString("org.torvitia.clients.OPEN_RECORD", openRecord)
                        .apply()
                useFlagUpdateCurrent = true
            }
            "deposit" -> {
                destinationIntent = Intent(this, DepositsAndBonusesTabsActivity::class.java)
                useFlagUpdateCurrent = true
            }
            "tickets" -> {
                destinationIntent = Intent(this, DiscountsAndCardsTabsActivity::class.java)
                destinationIntent.putExtra(
                    "org.torvitia.clients.TORVITIA_OPEN_DISC_AND_CARDS_PAGE_TAG", 2
                )
                useFlagUpdateCurrent = true
            }

            "online" -> {
                destinationIntent = Intent(this, RecordCreateActivity::class.java)
                useFlagUpdateCurrent = false
            }
            else -> {
                destinationIntent = Intent(this, SalonActivity::class.java)
                useFlagUpdateCurrent = true
            }
        }

        // NEW_TASK together with CLEAR_TASK clears any existing task for the activity, so the
        // target starts as the root of a fresh task.
        destinationIntent.addFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        )
        val resultPendingIntent: PendingIntent
        // Every PendingIntent uses request code 0 and matches on component only, not extras. With
        // update-current, an existing one gets the latest extras. Without it, it keeps its first
        // extras. Android 12 and above refuse one that is neither immutable nor mutable.
        if (useFlagUpdateCurrent) {
            resultPendingIntent = PendingIntent.getActivity(
                this, 0, destinationIntent, PendingIntentUtils.flagUpdateCurrent()
            )
        } else {
            resultPendingIntent = PendingIntent.getActivity(this, 0, destinationIntent, PendingIntent.FLAG_IMMUTABLE)
        }

        // On API 26 and above the channel's settings apply instead of DEFAULT_ALL and
        // PRIORITY_MAX.
        val notificationBuilder = NotificationCompat
            .Builder(this, NOTIFICATION_CHANNEL_DEFAULT_ID)
            .setDefaults(NotificationCompat.DEFAULT_ALL)
            .setSmallIcon(R.drawable.ic_firebase_notification)
            .setContentTitle(message.data?.get("title"))
            .setContentText(message.data?.get("body"))
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setAutoCancel(true)
            .setContentIntent(resultPendingIntent)
            .setStyle(NotificationCompat.BigTextStyle().bigText(message.data?.get("body")))
            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
            .setVisibility(Notification.VISIBILITY_PUBLIC)

        notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        // On API 26 and above the channel has to exist before notify, or the system drops the
        // notification. The existence check inside makes repeat calls cheap.
        createDefaultNotificationChannel()

        // Title and body come straight from the data map, so they are null when the message lacks
        // those keys.
        notificationManager.notify(notificationId, notificationBuilder.build())

        val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        wakeUpDevice(powerManager)
    }

    // Briefly turns the screen on so the new notification is seen
    private fun wakeUpDevice(powerManager: PowerManager) {
        // ACQUIRE_CAUSES_WAKEUP turns the screen on at acquire, and ON_AFTER_RELEASE keeps it on a
        // little after release. That is why the immediate release still lights the screen; the
        // 1000 ms timeout only bounds the lock if release is never reached.
        val wakeLock = powerManager.newWakeLock(
            PowerManager.FULL_WAKE_LOCK
                    or PowerManager.ACQUIRE_CAUSES_WAKEUP
                    or PowerManager.ON_AFTER_RELEASE, AppFirebaseMessagingService::class.java.simpleName
        )
        wakeLock.acquire(1000)
        wakeLock.release()
    }

    private fun createDefaultNotificationChannel() {
        // Channels exist only from API 26; older versions rely on the builder's defaults, priority
        // and sound instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            var channel = notificationManager.getNotificationChannel(NOTIFICATION_CHANNEL_DEFAULT_ID)
            // An existing channel returns early and is left untouched, so edits to the settings
            // below only reach installs where the channel has not been created yet.
            if (channel != null) return

            channel = NotificationChannel(
                NOTIFICATION_CHANNEL_DEFAULT_ID, getString(R.string.notifications_screen), NotificationManager.IMPORTANCE_HIGH
            )

            channel.enableVibration(true)
            channel.enableLights(true)
            channel.setSound(
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION),
                AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setLegacyStreamType(AudioManager.STREAM_NOTIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION_EVENT)
                    .build()
            )
            channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC

            notificationManager.createNotificationChannel(channel)
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Log.i(TAG, "New token - $token")
        // The new token always overwrites the stored one here, unlike updateToken, which only
        // writes when nothing is stored.
        PreferenceManager.getDefaultSharedPreferences(this)
            .edit()
            .putString("org.torvitia.clients.FCM_DEVICE_ID_TAG", token)
            .apply()
        val userID = PreferenceManager
            .getDefaultSharedPreferences(this)
            .getString("org.torvitia.clients.USER_TAG", "")
        // Sending is skipped while the stored user ID is empty (the default ""), so the token is
        // then only saved locally.
        if (presenter != null && token != null && userID != null && userID != "") {
            presenter.postSendToken(userID, token)
        }
    }

    override fun onDestroy() {
        // Lets the use case unsubscribe before the service itself is torn down.
        if (presenter != null) {
            presenter.onDestroy()
        }
        super.onDestroy()
    }

    companion object {
        private const val TAG = "TORVITIA1_FCM"
        private const val EXTRA_TAG = "TORVITIA1_FCM_EXTRA"
        private val NOTIFICATION_CHANNEL_DEFAULT_ID =
            "torvitia_client_default_notification_channel"
        @JvmStatic
        var currentNotificationId: Int = 1


        /**
         * Asks Firebase for the current instance ID. The listener is scoped to the activity, so it
         * is removed when the activity stops and a late result never runs it.
         */
        fun updateToken(activity: Activity) {
            val firebaseInstanceId = FirebaseInstanceId.getInstance()
            firebaseInstanceId.instanceId
                .addOnSuccessListener(activity,
                    OnSuccessListener { result ->
                        val token: String = result.token
                        // An empty token is ignored rather than stored.
                        if (token.isEmpty()) return@OnSuccessListener

                        val savedToken = PreferenceManager
                            .getDefaultSharedPreferences(activity)
                            .getString("org.torvitia.clients.FCM_DEVICE_ID_TAG", "")

                        // Writes only when nothing is saved yet; an existing, different token
                        // stays until onNewToken replaces it. Nothing is sent to the server from
                        // here.
                        if (savedToken.isNullOrEmpty()) {
                            PreferenceManager
                                .getDefaultSharedPreferences(activity)
                                .edit()
                                .putString("org.torvitia.clients.FCM_DEVICE_ID_TAG", result.token)
                                .apply()
                        }
                    })
        }
    }

}
