/*
 * One entry read from the update feed; getChangelog lets a list of updates be sorted by changelog
 * text.
 */
package de.velmelix.anleitungen;

public class ModernUpdate {

    public String changelog;
    public String fileName;
    public String lang;
    public String name;
    public String path;
    public String url;
    public Integer version;

    public String getChangelog() {
        return this.changelog;
    }

}
