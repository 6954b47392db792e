package com.zalneno.smw.model;

/**
 * The images an ImageGalleryActivity pages through (paths relative to the city image server, or
 * full URLs) and the one it opens at.
 */
public class ImageModel {
    private String[] imageList;
    private int position;

    public String[] getImageList() {
        return imageList;
    }

    public void setImageList(String[] imageList) {
        this.imageList = imageList;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
