package de.velmelix.anleitungen;

class Utils {

    /**
     * Firestore keeps line breaks of the news as the two characters "\n"; Markwon needs real ones.
     */
    static String fixMarkdown(String text) {
        return text == null ? "" : text.replace("\\n", "\n");
    }
}
