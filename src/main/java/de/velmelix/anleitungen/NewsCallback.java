package de.velmelix.anleitungen;

import java.util.List;

interface NewsCallback {
    /** Parallel lists: the same index names the same news item in each. */
    void function(List<String> titles, List<String> texts, List<String> imagePaths, List<String> ids);
}
