package de.velmelix.anleitungen;

/**
 * The open-source credits of the libraries the app ships.
 */
class Legal {
    static String getLibraries() {
        return "<b>AndroidX, Material Components, Navigation</b>\nThe Android Open Source Project, Apache License 2.0\n\n"
                + "<b>Glide</b>\nBump Technologies, BSD, MIT and Apache License 2.0\n\n"
                + "<b>Markwon</b>\nDimitry Ivanov, Apache License 2.0\n\n"
                + "<b>Blurry</b>\nWasabeef, Apache License 2.0\n\n"
                + "<b>Transitions-Everywhere</b>\nAndrey Kulikov, Apache License 2.0\n\n"
                + "<b>Shortbread</b>\nMatthias Robbers, Apache License 2.0\n\n"
                + "<b>OkHttp</b>\nSquare, Apache License 2.0\n\n"
                + "<b>Apache Commons IO</b>\nThe Apache Software Foundation, Apache License 2.0\n\n"
                + "<b>PdfBox-Android</b>\nTom Roush, Apache License 2.0";
    }
}
