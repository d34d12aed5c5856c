/*
 * Receives the result of ModernVideoAPI.fetch on the main thread: a video list on success, error
 * otherwise.
 */
package de.velmelix.anleitungen;

import java.util.ArrayList;

public interface ModernVideoAPICallback {

    void success(ArrayList<ModernVideo> videos);
    void error();

}
