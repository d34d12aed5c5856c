/*
 * Holds one string in a public, mutable field named item.
 */
package de.velmelix.anleitungen;

public class lItem {
    public String item;

    public lItem(String item){
        this.item=item;
    }
}
