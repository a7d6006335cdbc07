/*
 * Wraps a MapResponse as data beneath BaseModel and is Serializable, so writing it fails if a
 * non-null data's class is not Serializable.
 */
package com.drabebex.yunprint.model;

import java.io.Serializable;

public class TerminalListModel extends BaseModel implements Serializable{
    public MapResponse getData() {
        return data;
    }

    public void setData(MapResponse data) {
        this.data = data;
    }

    private MapResponse data;

    @Override
    public String toString() {
        return "TerminalListModel{" +
                "data=" + data +
                '}';
    }
}
