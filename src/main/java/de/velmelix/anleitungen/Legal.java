/*
 * Returns one fixed HTML string. Each entry is a bold name followed by its author and license.
 */
package de.velmelix.anleitungen;

/**
 * The open-source credits of the libraries the app ships, with HTML line breaks, one library per line.
 */
class Legal {
    /**
     * Entries are separated by two br tags and the last has none, so a new library appended at the
     * end needs a separator added to the line before it.
     */
    static String getLibraries() {
        return "<b>AndroidX, Material Components, Navigation</b><br>The Android Open Source Project, Apache License 2.0<br><br>"
                + "<b>Glide</b><br>Bump Technologies, BSD, MIT and Apache License 2.0<br><br>"
                + "<b>Markwon</b><br>Dimitry Ivanov, Apache License 2.0<br><br>"
                + "<b>Blurry</b><br>Wasabeef, Apache License 2.0<br><br>"
                + "<b>Transitions-Everywhere</b><br>Andrey Kulikov, Apache License 2.0<br><br>"
                + "<b>Shortbread</b><br>Matthias Robbers, Apache License 2.0<br><br>"
                + "<b>OkHttp</b><br>Square, Apache License 2.0<br><br>"
                + "<b>Apache Commons IO</b><br>The Apache Software Foundation, Apache License 2.0<br><br>"
                + "<b>PdfBox-Android</b><br>Tom Roush, Apache License 2.0";
    }
}
