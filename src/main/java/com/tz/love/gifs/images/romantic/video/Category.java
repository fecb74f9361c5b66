package com.tz.love.gifs.images.romantic.video;

/**
 * A category card, by the name the database is queried with.
 */
public class Category {
    private String name;

    /**
     * The name is set once. There is no setter, so a card's name never changes.
     */
    public Category(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
