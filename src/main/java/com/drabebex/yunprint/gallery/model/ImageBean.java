/*
 * Holds one image's path, a selected flag and a sort index, and can pass through a Parcel and be
 * ordered by sort index. Only path and selected are written to the parcel, in that order, and they
 * are read back in the same order. A bean rebuilt from a parcel therefore has sortIndex 0.
 */
package com.drabebex.yunprint.gallery.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Comparator;

public class ImageBean implements  Parcelable {
    private  String path = null;
    private boolean selected = false;
    private  int sortIndex;

    public ImageBean(String path, boolean selected) {
        super();
        this.path = path;
        this.selected = selected;
    }
    public int getSortIndex() {
        return sortIndex;
    }
    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public ImageBean() {}

    //入库
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(path);
        // Stored as int 1 or 0, and the reader treats exactly 1 as true.
        parcel.writeInt(selected ? 1 : 0);

    }

    //出库
    public static final Parcelable.Creator<ImageBean> CREATOR = new Parcelable.Creator() {
        @Override
        public ImageBean createFromParcel(Parcel parcel) {
            return readImageBean(parcel);
        }

        @Override
        public ImageBean[] newArray(int size) {
            return createImageBeanArray(size);
        }

        public ImageBean readImageBean(Parcel parcel) {
            return new ImageBean(parcel.readString(), parcel.readInt() == 1);
        }

        public ImageBean[] createImageBeanArray(int size) {
            return new ImageBean[size];
        }
    };

    //对象排序集
    public static class ImageBeanComparator implements Comparator<ImageBean>{
        @Override
        public int compare(ImageBean imageBean, ImageBean t1) {
            // Uses comparisons rather than subtraction, so values far apart such as
            // Integer.MIN_VALUE and 1 still give -1 rather than an overflowed sign. The result
            // orders beans in ascending sortIndex.
            if (imageBean.getSortIndex() > t1.getSortIndex()) {
                return 1;
            }else if (imageBean.getSortIndex() < t1.getSortIndex()) {
                return -1;
            }else{
                return 0;
            }
        }


    }
        public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean isSelected) {
        this.selected = isSelected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
