package cl.dalnotec.artistas

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

/**
 * Recibe las PUSH de FCM y las muestra como aviso del móvil.
 *
 * Formato de la carga:
 *   data: { "titulo": "…", "cuerpo": "…", "url": "/terror/actores/agenda/", "etiqueta": "corte-12" }
 * o bien con el bloque "notification" de FCM (title/body). Cualquiera de los dos sirve.
 */
class Mensajes : FirebaseMessagingService() {

    override fun onMessageReceived(m: RemoteMessage) {
        val datos = m.data
        // Keys in data take precedence over the notification block. A missing title falls back to
        // a fixed text, and a missing body becomes empty.
        val titulo = datos["titulo"] ?: m.notification?.title ?: "UMBRAL Actores"
        val cuerpo = datos["cuerpo"] ?: m.notification?.body ?: ""
        Avisos.mostrar(this, titulo, cuerpo, datos["url"], datos["etiqueta"])
    }

    // Si FCM renueva el token de este móvil, lo guardamos.
    override fun onNewToken(token: String) {
        // Only stored here. The page reads it later through Puente.tokenPush.
        Preferencias.guardarToken(this, token)
    }
}
