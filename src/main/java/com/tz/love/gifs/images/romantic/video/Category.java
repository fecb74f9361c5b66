package com.tz.love.gifs.images.romantic.video;

/**
 * A category card. The number is the category name the database is queried with.
 */
public class Category {
    private String number;

    public Category(String number) {
        this.number = number;
    }

    public String getNumber() {
        return number;
    }
}
