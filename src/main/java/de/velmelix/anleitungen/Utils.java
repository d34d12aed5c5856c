package de.velmelix.anleitungen;

class Utils {

    /**
     * Firestore keeps line breaks of the news as the two characters "\n"; they become Markdown
     * line breaks (two spaces and a new line), so that Markwon shows them.
     */
    static String fixMarkdown(String text) {
        return text == null ? "" : text.replace("\\n", "  \n");
    }
}
