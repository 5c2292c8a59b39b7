/*
 * Holds one image folder's name, path, cover image and images; equality compares paths ignoring
 * case, and the hash comes from the path.
 */
package com.seldafen.haitao.thirdhelper.multi_image_selector.bean;

import java.util.List;

/**
 * Folder: the image dir selected
 */
public class Folder {

    public String name;
    public String path;

    /** 文件夹的封面 */
    public Image cover;

    /** 文件夹包含的图片集合 */
    public List<Image> images;

    public Folder() {
    }

    @Override
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }
        try {
            // A non-Folder argument throws ClassCastException here, which is caught so the
            // identity check below decides.
            Folder other = (Folder) object;
            return path.equalsIgnoreCase(other.path);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }

        return super.equals(object);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

}
