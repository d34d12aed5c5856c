package de.velmelix.anleitungen;

/**
 * A tile of CategoryAdapter: its text and an image that Glide can load.
 */
class ImageAndTextItem {
    String text;
    Object image;

    ImageAndTextItem(String text, Object image) {
        this.text = text;
        this.image = image;
    }
}
