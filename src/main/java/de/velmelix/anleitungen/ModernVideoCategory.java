/*
 * The two groups of videos; the display name is shown in the UI, and the identifier goes into
 * local file names for videos outside DEFAULT.
 */
package de.velmelix.anleitungen;

import android.content.Context;

public enum ModernVideoCategory {

    DEFAULT,
    YUBII_HOME;

    public String getDisplayName(Context c) {
        if (this == DEFAULT) {
            return c.getResources().getString(R.string.drives_and_control_units);
        }

        return "Yubii Home";
    }

    public String getIdentifier() {
        if (this == DEFAULT) {
            return "default";
        }

        return "yubii-home";
    }

}
