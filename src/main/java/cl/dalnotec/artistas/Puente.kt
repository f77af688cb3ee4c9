package cl.dalnotec.artistas

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.webkit.JavascriptInterface
import androidx.core.app.NotificationManagerCompat

/**
 * El puente que ve la página web: estado de los avisos, ajustes del sistema,
 * inicio de sesión con Google y otras funciones nativas.
 */
class Puente(private val act: MainActivity) {

    // Versión de la app.
    @JavascriptInterface
    fun version(): String = BuildConfigInfo.version(act)

    /**
     * Gives the page the saved FCM token. It is empty until onNewToken has stored one.
     */
    @JavascriptInterface
    fun tokenPush(): String = Preferencias.token(act)

    /** true/false: si este Android tiene activados los avisos para la app. */
    @JavascriptInterface
    fun avisosActivos(): Boolean = NotificationManagerCompat.from(act).areNotificationsEnabled()

    /** Abre los ajustes de avisos del sistema. */
    @JavascriptInterface
    fun abrirAjustesAvisos() { act.runOnUiThread { act.abrirAjustesAvisos() } }

    /** Inicia sesión con Google. */
    @JavascriptInterface
    fun entrarGoogle(clientId: String) { act.runOnUiThread { act.entrarGoogle(clientId) } }

    /** Reintenta cargar la web. */
    @JavascriptInterface
    fun reintentar() { act.reintentar() }

    /** Vibración corta (ms). */
    @JavascriptInterface
    fun vibrar(ms: Int) {
        // Does nothing when the system has no vibrator service.
        val vib = act.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator ?: return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On API 26 and up the duration is clamped to 50..3000 ms, so 10 becomes 50 and 9000
            // becomes 3000.
            vib.vibrate(VibrationEffect.createOneShot(ms.toLong().coerceIn(50, 3000), VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            // Below API 26 the requested duration is passed as given.
            @Suppress("DEPRECATION") vib.vibrate(ms.toLong())
        }
    }

    /** Lanza una notificación de prueba para confirmar que los avisos entran al móvil. */
    @JavascriptInterface
    fun probarAviso() {
        // Uses the "prueba" tag and no url.
        Avisos.mostrar(
            act, "🔔 Prueba de aviso",
            "Así te sonará cuando una mesa te llame o un pedido esté listo.", null, "prueba"
        )
    }
}
