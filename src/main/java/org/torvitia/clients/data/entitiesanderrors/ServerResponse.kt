/*
 * Models a server's JSON reply for Gson: a status code and message, plus an optional result with
 * session cookie, token, redirects and a code list; absent keys leave nullable fields null.
 */
package org.torvitia.clients.data.entitiesanderrors

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ServerResponse(
    val code: Int,
    val message: String?,
    val result: Result?
) {
    data class Result(
        val cookie: Cookie?,
        val eid: String?,
        val installation: String?,
        val redirect: String?,
        val redirect_widgets: String?,
        val message: String?,
        val token: String?,
        val codes: List<Code>?,
        val name: String?,
        val phone: String?,
        val current_code: Int?,
        val success: Any?
    ) {
        /**
         * SerializedName binds the JSON key PHPSESSID to this field.
         */
        data class Cookie(
            @Expose
            @SerializedName("PHPSESSID")
            val PHPSESSID: String?
        )

        data class Code(
            val code: Int?,
            val installation: String?,
            val name: Any?
        )
    }
}
