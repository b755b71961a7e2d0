/*
 * Polls Firebase for the instance ID on whichever thread subscribes, blocking that thread, and
 * emits the ID once or fails if it never appears.
 */
package org.torvitia.clients.data.utils

import com.google.firebase.iid.FirebaseInstanceId

import io.reactivex.Single

import javax.inject.Inject

class FCMDeviceIdGetter @Inject constructor(){
    fun getFirebaseID(): Single<String> {
        return Single.create {
            var id = FirebaseInstanceId.getInstance().getId()
            try {
                Thread.sleep(500);
            } catch (e: Exception) {
            }
            var pauses = 0
            // After the first 500 ms wait, up to four retries each sleep one second, so the worst
            // case takes about 4.5 seconds.
            while (id == null && pauses < 4) {
                id = FirebaseInstanceId.getInstance().getId()
                ++pauses
                try {
                    Thread.sleep(1000L)
                } catch (e: Exception) {
                }
            }
            if (id != null)
                it.onSuccess(id)
            else
                it.onError(Throwable("No firebase token received"))
        }
    }
}
