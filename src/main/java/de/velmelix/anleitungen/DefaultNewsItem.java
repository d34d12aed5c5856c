/*
 * Holds one news item's title, text and image path in final fields; only code in this package can
 * create one, and others read it through the getters.
 */
package de.velmelix.anleitungen;

/**
 * One news item as FBHelper reads it.
 */
public class DefaultNewsItem {
    private final String title, text, imagePath;

    DefaultNewsItem(String title, String text, String imagePath) {
        this.title = title;
        this.text = text;
        this.imagePath = imagePath;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getImagePath() {
        return imagePath;
    }
}
