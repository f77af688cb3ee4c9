package cl.dalnotec.artistas

import android.content.Context
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import java.io.ByteArrayInputStream

/**
 * Sirve el Umbral desde assets/: las peticiones GET por https a las rutas del
 * Umbral en el sitio propio se responden con los archivos empaquetados en la app.
 */
object Umbral {
    /**
     * Exact host match after lowercasing. Other subdomains are not served from assets.
     */
    private val PROPIOS = setOf("sitio.example", "www.sitio.example")

    // CORS abierto y sin caché.
    private val CABECERAS = mapOf(
        "Cache-Control" to "no-store",
        "Access-Control-Allow-Origin" to "*",
    )

    private fun tipo(a: String): String = when {
        a.endsWith(".js") -> "text/javascript"
        a.endsWith(".json") -> "application/json"
        a.endsWith(".html") -> "text/html"
        a.endsWith(".css") -> "text/css"
        a.endsWith(".svg") -> "image/svg+xml"
        a.endsWith(".png") -> "image/png"
        a.endsWith(".webp") -> "image/webp"
        a.endsWith(".webmanifest") -> "application/manifest+json"
        else -> "application/octet-stream"
    }

    private fun archivo(ctx: Context, a: String): WebResourceResponse? {
        val mime = tipo(a)
        // A charset is set only for text and JSON types. For example, .webmanifest gets utf-8 and
        // .png gets none.
        val codificacion = if (mime.startsWith("text/") || mime.contains("json")) "utf-8" else null
        return try {
            // If the asset is missing, open throws and null lets the request go to the network.
            WebResourceResponse(mime, codificacion, 200, "OK", CABECERAS, ctx.assets.open(a))
        } catch (_: Exception) { null }
    }

    /**
     * Responde el GET de una dirección del Umbral con el archivo de la app, o null
     * si no corresponde (la petición cae a la red normal).
     */
    fun responder(ctx: Context, req: WebResourceRequest): WebResourceResponse? {
        val url = req.url
        // Anything other than an https GET to an own host goes to the network untouched.
        if (req.method != "GET" || url.scheme != "https" ||
            url.host?.lowercase() !in PROPIOS) return null
        val p = url.path ?: return null

        // El Service Worker no se sirve: responde 404.
        if (p == "/sw.js") return WebResourceResponse(
            "text/javascript", "utf-8", 404, "Not Found", CABECERAS,
            ByteArrayInputStream(ByteArray(0)))

        // Rutas que son pantallas del Umbral: /terror/actores y sus secciones → app.html
        val paginas = Regex("^/terror/actores(/(agenda|personajes|wallet|perfil|ingresar))?/?$")
        // Matches "/terror/actores", "/terror/actores/" and "/terror/actores/agenda/", but not
        // "/terror/actores/otro".
        if (paginas.matches(p)) return archivo(ctx, "umbral/act/app.html")

        // Los archivos empaquetados.
        if (p.startsWith("/terror/actores-app/") && !p.contains("..")) {
            // Example: "/terror/actores-app/x.js" maps to "umbral/act/x.js". Paths containing ".."
            // are never mapped.
            return archivo(ctx, "umbral/act/" + p.removePrefix("/terror/actores-app/"))
        }
        if (p.startsWith("/terror/umbral-app/") && !p.contains("..")) {
            return archivo(ctx, "umbral/app/" + p.removePrefix("/terror/umbral-app/"))
        }
        // Any other path on the own host is loaded from the network.
        return null
    }
}
