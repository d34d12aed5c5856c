/*
 * Holds one public integer constant, _all, set to zero.
 */
package de.velmelix.anleitungen;

public class BR {
    public static final int _all = 0;
}
