/*
 * Reports the end of ModernVideo.download: success once video and thumbnail both pass their length
 * checks, error if either fails.
 */
package de.velmelix.anleitungen;

public interface ModernVideoDownloadCallback {

    void success();
    void error();

}
