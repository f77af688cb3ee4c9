package cl.dalnotec.artistas

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri

/** Muestra los avisos del móvil: las PUSH y los de prueba. */
object Avisos {
    private const val CANAL = "avisos"
    private var siguiente = 1

    /** Un aviso nuevo reemplaza al de su misma etiqueta; sin etiqueta, cada uno queda aparte. */
    fun mostrar(ctx: Context, titulo: String, cuerpo: String, url: String?, etiqueta: String?) {
        val nm = ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val canal = NotificationChannel(CANAL, ctx.getString(R.string.canal_avisos), NotificationManager.IMPORTANCE_HIGH)
        canal.description = ctx.getString(R.string.canal_avisos_desc)
        canal.setSound(Uri.parse("android.resource://${ctx.packageName}/raw/timbre"), Notification.AUDIO_ATTRIBUTES_DEFAULT)
        nm.createNotificationChannel(canal)

        // Un PendingIntent por aviso, para que las url no se pisen.
        val n = siguiente++
        val abrir = Intent(ctx, MainActivity::class.java).putExtra(MainActivity.EXTRA_URL, url)
        val toque = PendingIntent.getActivity(ctx, n, abrir, PendingIntent.FLAG_IMMUTABLE)
        val aviso = Notification.Builder(ctx, CANAL)
            .setSmallIcon(R.drawable.ic_aviso)
            .setColor(ctx.getColor(R.color.oro))
            .setContentTitle(titulo)
            .setContentText(cuerpo)
            .setAutoCancel(true)
            .setContentIntent(toque)
            .build()
        nm.notify(etiqueta, if (etiqueta == null) n else 0, aviso)
    }
}
