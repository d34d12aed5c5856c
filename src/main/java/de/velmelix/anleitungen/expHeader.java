/*
 * Mutable named group holding a list of expRow entries, with plain getters and setters; the
 * constructor and setter store the list as passed, without copying it.
 */
package de.velmelix.anleitungen;

import java.util.ArrayList;

public class expHeader {

    private String name;
    private ArrayList<expRow> headerList;

    public expHeader(String name, ArrayList<expRow> headerList) {
        this.name = name;
        this.headerList = headerList;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<expRow> getHeaderList() {
        return headerList;
    }

    public void setHeaderList(ArrayList<expRow> headerList) {
        this.headerList = headerList;
    }

}
