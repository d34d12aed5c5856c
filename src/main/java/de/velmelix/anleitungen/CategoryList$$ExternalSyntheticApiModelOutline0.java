/*
 * Declares an empty public final class with no members.
 */
package de.velmelix.anleitungen;

public final class CategoryList$$ExternalSyntheticApiModelOutline0 {
}
