package de.velmelix.anleitungen;

/**
 * One product of a group in the search list.
 */
public class expRow {
    private final String name;

    public expRow(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
