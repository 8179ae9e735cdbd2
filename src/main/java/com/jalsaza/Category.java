/*
 * Holds a category's name and photo string, which getCategories fills from one database row per
 * category.
 */
package com.jalsaza;

public class Category {
   String photo;
   String name = null;

    public String getName() {
        return this.name;
    }
    public String getPhoto() {
        return this.photo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIndex(Integer index) {
        index.intValue();
    }
    public void setPhoto(String photo) {this.photo=photo;}
}
