/*
 * Holds one search hit: the PDF file plus the title and subtitle shown for it.
 */
package de.velmelix.anleitungen;

import java.io.File;

public class ModernSearchResultItem {

    File file;
    String title;
    String subtitle;

    String getTitle() {
        return title;
    }

}
