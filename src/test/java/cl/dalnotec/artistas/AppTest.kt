package cl.dalnotec.artistas

import android.accounts.*
import android.app.*
import android.content.*
import android.net.Uri
import android.os.Vibrator
import android.provider.Settings
import android.webkit.*
import java.lang.reflect.Proxy
import com.google.firebase.messaging.FirebaseMessagingService.Companion.NEW_TOKEN
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper.idleMainLooper

@RunWith(RobolectricTestRunner::class)
class AppTest {
    private val app = Robolectric.buildActivity(MainActivity::class.java).setup()
    private val act = app.get()
    private val vista = shadowOf(act).contentView as WebView
    private val web = shadowOf(vista)
    private val puente = web.getJavascriptInterface("Puente") as Puente
    private val nm = act.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    private fun pedir(ruta: String, metodo: String = "GET", sitio: String = "https://sitio.example") =
        web.webViewClient.shouldInterceptRequest(vista, Proxy.newProxyInstance(javaClass.classLoader, arrayOf(WebResourceRequest::class.java))
            { _, m, _ -> if (m.name == "getUrl") Uri.parse(sitio + ruta) else metodo } as WebResourceRequest)

    private fun enviar(vararg datos: Pair<String, String>, accion: String? = null): List<Notification> {
        val i = Intent(accion).apply { datos.forEach { putExtra(it.first, it.second) } }
        Robolectric.buildService(Mensajes::class.java, i).create().startCommand(0, 1)
        return shadowOf(nm).allNotifications
    }

    private fun texto(vararg datos: Pair<String, String>): String {
        nm.cancelAll()
        val e = enviar(*datos).single().extras
        return e.getString(Notification.EXTRA_TITLE) + "|" + e.getString(Notification.EXTRA_TEXT)
    }

    @Test fun arrancaEnElUmbral() {
        assertEquals("https://sitio.example/terror/actores/", web.lastLoadedUrl)
        assertTrue(pedir("/terror/actores/")!!.data.reader().readText().contains("Puente.version()"))
    }

    @Test fun umbralSirveSusRutasYDejaLoDemasALaRed() {
        assertEquals("text/css", pedir("/terror/umbral-app/umbral.css", sitio = "https://WWW.sitio.example")!!.mimeType)
        assertEquals(200, pedir("/terror/actores-app/app.html")!!.statusCode)
        assertEquals(404, pedir("/sw.js")!!.statusCode)
        assertNull(pedir("/terror/actores/", "POST"))
        for (s in listOf("http://sitio.example", "https://otro.example")) assertNull(pedir("/terror/actores/", sitio = s))
        for (r in listOf("/terror/actores-app/../app/umbral.css", "/terror/actores/otro")) assertNull(pedir(r))
    }

    @Test fun puenteDaVersionAvisosYAjustes() {
        assertEquals("1.0", puente.version())
        assertTrue(puente.avisosActivos())
        shadowOf(nm).setNotificationsEnabled(false)
        assertFalse(puente.avisosActivos())
        puente.abrirAjustesAvisos()
        val i = shadowOf(act).nextStartedActivity
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, i.action)
        assertEquals(act.packageName, i.getStringExtra(Settings.EXTRA_APP_PACKAGE))
    }

    @Test fun entrarGoogleDevuelveElTokenOVacio() {
        val cuenta = Account("a@example.com", "com.google")
        val am = AccountManager.get(act)
        shadowOf(am).addAccount(cuenta)
        am.setAuthToken(cuenta, "audience:server:client_id:cli", "tok")
        puente.entrarGoogle("cli")
        val elegir = shadowOf(act).nextStartedActivityForResult.intent
        shadowOf(act).receiveResult(elegir, Activity.RESULT_OK, Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, cuenta.name))
        idleMainLooper()
        assertEquals("alEntrarGoogle(\"tok\")", web.lastEvaluatedJavascript)
        shadowOf(act).receiveResult(elegir, Activity.RESULT_CANCELED, null)
        assertEquals("alEntrarGoogle(\"\")", web.lastEvaluatedJavascript)
    }

    @Test fun reintentarYVibrar() {
        puente.reintentar()
        idleMainLooper()
        assertEquals(1, web.reloadInvocations)
        puente.vibrar(9000)
        assertEquals(3000, shadowOf(act.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).milliseconds)
    }

    @Test fun elTokenNuevoLlegaALaPagina() {
        assertEquals("", puente.tokenPush())
        enviar("token" to "t1", accion = NEW_TOKEN)
        assertEquals("t1", puente.tokenPush())
    }

    @Test fun elAvisoTomaDataLuegoElBloqueLuegoLoFijo() {
        assertEquals("T|C", texto("titulo" to "T", "cuerpo" to "C", "gcm.notification.title" to "N"))
        assertEquals("N|B", texto("gcm.notification.title" to "N", "gcm.notification.body" to "B"))
        assertEquals("UMBRAL Actores|", texto())
    }

    @Test fun laEtiquetaReemplazaYSinEllaCadaUnoQuedaAparte() {
        enviar("etiqueta" to "corte")
        assertEquals(1, enviar("etiqueta" to "corte").size)
        enviar()
        assertEquals(3, enviar().size)
        nm.cancelAll()
        puente.probarAviso()
        assertEquals("prueba", nm.activeNotifications.single().tag)
    }

    @Test fun tocarElAvisoAbreLaAppEnSuUrl() {
        val toque = shadowOf(enviar("url" to "/terror/actores/agenda/").single().contentIntent).savedIntent
        app.newIntent(toque)
        assertEquals("https://sitio.example/terror/actores/agenda/", web.lastLoadedUrl)
    }
}
