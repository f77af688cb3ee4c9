package cl.dalnotec.artistas

import android.content.Context

/** La versión que da el manifiesto. */
object BuildConfigInfo {
    fun version(ctx: Context): String =
        ctx.packageManager.getPackageInfo(ctx.packageName, 0).versionName ?: ""
}
