package cl.dalnotec.artistas;

public final class R {
    private R() {}
    public static final class color {
        private color() {}
        public static int morado = 0x7f05004c;
        public static int oro = 0x7f05004f;
    }
    public static final class drawable {
        private drawable() {}
        @SuppressWarnings("unused") public static int ic_aviso = 0x7f07006c;
    }
    public static final class mipmap {
        private mipmap() {}
        @SuppressWarnings("unused") public static int ic_launcher = 0x7f0c0000;
        @SuppressWarnings("unused") public static int ic_launcher_background = 0x7f0c0001;
        @SuppressWarnings("unused") public static int ic_launcher_foreground = 0x7f0c0002;
        @SuppressWarnings("unused") public static int ic_launcher_round = 0x7f0c0003;
    }
    public static final class raw {
        private raw() {}
        @SuppressWarnings("unused") public static int timbre = 0x7f0d0001;
    }
    public static final class string {
        private string() {}
        public static int app_name = 0x7f0e001e;
        public static int canal_avisos = 0x7f0e0026;
        public static int canal_avisos_desc = 0x7f0e0027;
        @SuppressWarnings("unused") public static int gcm_defaultSenderId = 0x7f0e003d;
        @SuppressWarnings("unused") public static int google_api_key = 0x7f0e003e;
        @SuppressWarnings("unused") public static int google_app_id = 0x7f0e003f;
        @SuppressWarnings("unused") public static int google_crash_reporting_api_key = 0x7f0e0040;
        @SuppressWarnings("unused") public static int google_storage_bucket = 0x7f0e0041;
        @SuppressWarnings("unused") public static int project_id = 0x7f0e0042;
    }
    public static final class style {
        private style() {}
        public static int Tema = 0x7f0f00bc;
    }
}
