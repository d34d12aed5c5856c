/*
 * Callback interface with one method that receives an android.media.Image.
 */
package de.velmelix.anleitungen;

import android.media.Image;

interface DefaultImageCallback {
    void function(Image image);
}
