package com.drabebex.yunprint.model;

import java.io.Serializable;

/**
 * A folder where another app keeps received files: the label shown as the title, and its path.
 */
public class SoftwareDirModel implements Serializable {

    private String name;
    private String path;

    public SoftwareDirModel(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public String toString() {
        return "SoftwareDirModel{" +
                "name='" + name + '\'' +
                ", path='" + path + '\'' +
                '}';
    }
}
