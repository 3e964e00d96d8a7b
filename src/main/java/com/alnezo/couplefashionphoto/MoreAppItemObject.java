package com.alnezo.couplefashionphoto;

/**
 * One entry of the more-apps grid: icon resource, label and store link.
 */
public class MoreAppItemObject {

    private int photo;
    private String name;
    private String link;

    public MoreAppItemObject(int photo, String name, String link) {
        this.photo = photo;
        this.name = name;
        this.link = link;
    }

    public int getPhoto() {
        return photo;
    }

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }
}
