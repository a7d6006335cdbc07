/*
 * Describes a group of print terminals: identity, name, location, city, per-service prices and
 * discounts, availability flags, the terminal list, a fence of map points and map bounds. It moves
 * between Android components as a Parcelable. writeToParcel writes nineteen values in a fixed
 * order and the protected Parcel constructor reads them back in that order, so the two must change
 * together. LatLng and LatLngBounds come from the AMap 2D map library and are parceled through
 * their own creators.
 */
package com.drabebex.yunprint.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public class TermGroupModel implements Parcelable {

    /**
     * Leaves terminals as an empty list, geographicalFence and latLngBounds null, numbers at 0 and
     * both flags false.
     */
    public TermGroupModel() {

    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<TerminalModel> getTerminals() {
        return terminals;
    }

    public void setTerminals(List<TerminalModel> terminals) {
        this.terminals = terminals;
    }

    public List<LatLng> getGeographicalFence() {
        return geographicalFence;
    }

    public void setGeographicalFence(List<LatLng> geographicalFence) {
        this.geographicalFence = geographicalFence;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType=groupType;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public float getPhotoDiscount() {
        return photoDiscount;
    }

    public void setPhotoDiscount(float photoDiscount) {
        this.photoDiscount = photoDiscount;
    }

    public float getColorPringDiscount() {
        return colorPringDiscount;
    }

    public void setColorPringDiscount(float colorPringDiscount) {
        this.colorPringDiscount = colorPringDiscount;
    }

    public float getBlackWhiteDiscount() {
        return blackWhiteDiscount;
    }

    public void setBlackWhiteDiscount(float blackWhiteDiscount) {
        this.blackWhiteDiscount = blackWhiteDiscount;
    }

    public float getPhotoPrice() {
        return photoPrice;
    }

    public void setPhotoPrice(float photoPrice) {
        this.photoPrice = photoPrice;
    }

    public float getColorPringPrice() {
        return colorPringPrice;
    }

    public void setColorPringPrice(float colorPringPrice) {
        this.colorPringPrice = colorPringPrice;
    }

    public float getBlackWhitePrice() {
        return blackWhitePrice;
    }

    public void setBlackWhitePrice(float blackWhitePrice) {
        this.blackWhitePrice = blackWhitePrice;
    }

    public LatLngBounds getLatLngBounds() {
        return latLngBounds;
    }

    public void setLatLngBounds(LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }

    public boolean isHasColor() {
        return hasColor;
    }

    public void setHasColor(boolean hasColor) {
        this.hasColor = hasColor;
    }

    public boolean isHasPhoto() {
        return hasPhoto;
    }

    public void setHasPhoto(boolean hasPhoto) {
        this.hasPhoto = hasPhoto;
    }

    public float getIdentificationPrice() {
        return identificationPrice;
    }

    public void setIdentificationPrice(float identificationPrice) {
        this.identificationPrice = identificationPrice;
    }

    public float getIdentificationDiscount() {
        return identificationDiscount;
    }

    public void setIdentificationDiscount(float identificationDiscount) {
        this.identificationDiscount = identificationDiscount;
    }

    private String _id;
    private String name;
    /**
     * Starts as an empty ArrayList, so getTerminals is non-null on a fresh instance;
     * setTerminals(null), or a parcel carrying a null list, replaces it with null.
     */
    private List<TerminalModel> terminals = new ArrayList<>();
    /**
     * lat and lng are a single point kept apart from geographicalFence and latLngBounds, and
     * nothing here keeps that point inside either.
     */
    private double lat;
    private double lng;
    private int groupType;

    /**
     * Includes terminals, geographicalFence and latLngBounds through their own toString methods,
     * so the output grows with the number of terminals and fence points.
     */
    @Override
    public String toString() {
        return "TermGroupModel{" +
                "_id='" + _id + '\'' +
                ", name='" + name + '\'' +
                ", lat=" + lat +
                ", lng=" + lng +
                ", groupType=" + groupType +
                ", city='" + city + '\'' +
                ", photoDiscount=" + photoDiscount +
                ", colorPringDiscount=" + colorPringDiscount +
                ", blackWhiteDiscount=" + blackWhiteDiscount +
                ", photoPrice=" + photoPrice +
                ", colorPringPrice=" + colorPringPrice +
                ", blackWhitePrice=" + blackWhitePrice +
                ", identificationPrice=" + identificationPrice +
                ", identificationDiscount=" + identificationDiscount +
                ", hasColor=" + hasColor +
                ", hasPhoto=" + hasPhoto +
                ", terminals=" + terminals +
                ", geographicalFence=" + geographicalFence +
                ", latLngBounds=" + latLngBounds +
                '}';
    }

    private String city; //城市
    /**
     * Prices and discounts are floats, which keep about seven significant digits, so amounts that
     * need more precision are rounded when set.
     */
    private float photoDiscount;
    private float colorPringDiscount;
    private float blackWhiteDiscount;
    private float photoPrice;
    private float colorPringPrice;
    private float blackWhitePrice;
    private float identificationPrice; //证件照
    private float identificationDiscount;//证件照

    private boolean hasColor;// 是否有彩色打印
    private boolean hasPhoto;// 是否有照片打印

    /**
     * Null until set. The parcel path writes a null list as a length of -1 and reads it back as
     * null, so the null survives a round trip.
     */
    private List<LatLng> geographicalFence;
    private LatLngBounds latLngBounds;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this._id);
        dest.writeString(this.name);
        dest.writeDouble(this.lat);
        dest.writeDouble(this.lng);
        dest.writeInt(this.groupType);
        dest.writeString(this.city);
        dest.writeFloat(this.photoDiscount);
        dest.writeFloat(this.colorPringDiscount);
        dest.writeFloat(this.blackWhiteDiscount);
        dest.writeFloat(this.photoPrice);
        dest.writeFloat(this.colorPringPrice);
        dest.writeFloat(this.blackWhitePrice);
        dest.writeFloat(this.identificationPrice);
        dest.writeFloat(this.identificationDiscount);
        // Each flag goes out as a byte, 1 for true and 0 for false, and the reader treats any
        // nonzero byte as true.
        dest.writeByte(this.hasColor ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasPhoto ? (byte) 1 : (byte) 0);
        // writeTypedList writes the list size followed by each element through that element's
        // writeToParcel, so an empty terminals list costs only its size of 0 and reads back as an
        // empty ArrayList.
        dest.writeTypedList(this.terminals);
        dest.writeTypedList(this.geographicalFence);
        // writeParcelable also records the object's class name. readParcelable resolves that name
        // with the LatLngBounds class loader before calling its creator, and a null bounds reads
        // back as null.
        dest.writeParcelable(this.latLngBounds, flags);
    }

    protected TermGroupModel(Parcel in) {
        this._id = in.readString();
        this.name = in.readString();
        this.lat = in.readDouble();
        this.lng = in.readDouble();
        this.groupType = in.readInt();
        this.city = in.readString();
        this.photoDiscount = in.readFloat();
        this.colorPringDiscount = in.readFloat();
        this.blackWhiteDiscount = in.readFloat();
        this.photoPrice = in.readFloat();
        this.colorPringPrice = in.readFloat();
        this.blackWhitePrice = in.readFloat();
        this.identificationPrice = in.readFloat();
        this.identificationDiscount = in.readFloat();

        // Reads the two flag bytes in the order they were written, hasColor before hasPhoto;
        // swapping them would exchange the two services' flags.
        this.hasColor = in.readByte() != 0;
        this.hasPhoto = in.readByte() != 0;
        // createTypedArrayList returns a new ArrayList built with the given creator, or null if
        // the writer recorded a null list.
        this.terminals = in.createTypedArrayList(TerminalModel.CREATOR);
        this.geographicalFence = in.createTypedArrayList(LatLng.CREATOR);
        this.latLngBounds = in.readParcelable(LatLngBounds.class.getClassLoader());
    }

    public static final Parcelable.Creator<TermGroupModel> CREATOR = new Parcelable.Creator<TermGroupModel>() {
        @Override
        public TermGroupModel createFromParcel(Parcel source) {
            return new TermGroupModel(source);
        }

        @Override
        public TermGroupModel[] newArray(int size) {
            return new TermGroupModel[size];
        }
    };
}
