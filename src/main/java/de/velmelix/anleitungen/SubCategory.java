/*
 * Plain holder for an entry's name, category and paths; the constructor stores path as fullPath.
 */
package de.velmelix.anleitungen;

class SubCategory {

    String category;
    String name;
    String fullPath;
    String relativePath;

    SubCategory(String name, String category, String path, String relativePath){
        this.category = category;
        this.name = name;
        fullPath = path;
        this.relativePath = relativePath;
    }

}
