/*
 * Serializable so a category can travel in fragment arguments; subcategories uses the same class,
 * so level 2 has an id, title and image too.
 */
package com.seldaria.shoppingguide.page.index.category.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A category; a level-1 category holds its level-2 categories.
 */
public class CategoryLevel1 implements Serializable {
    private String id;
    private String title;
    private String image;
    private List<CategoryLevel1> subcategories;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public List<CategoryLevel1> getSubcategories() {
        return subcategories;
    }
}
