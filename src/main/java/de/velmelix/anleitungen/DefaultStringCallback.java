/*
 * Callback interface with one method that receives a single String value.
 */
package de.velmelix.anleitungen;

interface DefaultStringCallback {
    void function(String value);
}
