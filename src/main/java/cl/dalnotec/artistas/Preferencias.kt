package cl.dalnotec.artistas

import android.content.Context

/** Pequeña memoria local (el token de FCM de este móvil). */
object Preferencias {
    private const val ARCHIVO = "mickky"
    private const val FCM = "fcm"

    fun guardarToken(ctx: Context, t: String) {
        ctx.getSharedPreferences(ARCHIVO, Context.MODE_PRIVATE).edit().putString(FCM, t).apply()
    }

    /**
     * Returns "" when no token has been saved yet, never null.
     */
    fun token(ctx: Context): String =
        ctx.getSharedPreferences(ARCHIVO, Context.MODE_PRIVATE).getString(FCM, "") ?: ""
}
