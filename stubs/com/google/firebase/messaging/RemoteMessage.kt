// Stand-in for Firebase's message: its extras, the notification block's under gcm.notification.
package com.google.firebase.messaging

import android.os.Bundle

class RemoteMessage(private val extras: Bundle) {
    val data get() = extras.keySet().filter { !it.startsWith(BLOQUE) }.associateWith { extras.getString(it) ?: "" }

    val notification get() = Notification(extras.getString(BLOQUE + "title"), extras.getString(BLOQUE + "body"))
        .takeIf { it.title != null || it.body != null }

    class Notification(val title: String?, val body: String?)

    private companion object {
        const val BLOQUE = "gcm.notification."
    }
}
