/*
 * Declares an empty public class with no members in this package.
 */
package de.velmelix.anleitungen;

public class DataBindingTriggerClass {
}
