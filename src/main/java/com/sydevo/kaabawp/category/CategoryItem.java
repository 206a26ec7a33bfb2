/*
 * Model holding a status and the item list, each item with id, name and logo.
 */
package com.sydevo.kaabawp.category;

import java.util.ArrayList;

public class CategoryItem {

    public String status = "";
    public ArrayList<Data> data = new ArrayList<>();

    public class Data {
        public String id;
        public String name;
        public String logo;

    }
}
