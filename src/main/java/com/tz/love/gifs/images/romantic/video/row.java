package com.tz.love.gifs.images.romantic.video;

/**
 * One cell of a gif grid. The url "0" marks a native ad slot.
 */
public class row {
    private String img;

    public row(String img) {
        this.img = img;
    }

    public String getImg() {
        return img;
    }
}
