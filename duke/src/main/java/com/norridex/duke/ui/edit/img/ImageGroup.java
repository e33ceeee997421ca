/*
 * Holds an album folder's name with a growing list of its image paths, filled by
 * AmbulmMainActivity's scan.
 */
package com.norridex.duke.ui.edit.img;

import java.util.ArrayList;

/** An album folder and the paths of its images. */
public class ImageGroup {
    private final String dirName;
    private final ArrayList<String> images = new ArrayList<String>();

    public ImageGroup(String dirName) {
        this.dirName = dirName;
    }

    public String getDirName() {
        return dirName;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public String getFirstImgPath() {
        // Throws IndexOutOfBoundsException on an empty group, which scan never produces.
        return images.get(0);
    }

    public int getImageCount() {
        return images.size();
    }
}
