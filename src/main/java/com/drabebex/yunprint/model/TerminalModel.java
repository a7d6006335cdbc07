/*
 * Describes one printer terminal whose fields are filled through the setters, and passes it
 * between screens as a Parcelable. writeToParcel and the Parcel constructor must list the same
 * fields in the same order with matching types; a field added to one and not the other shifts
 * every later read. jumping is left out of the parcel, and being transient it is also skipped by
 * Java serialization and by Gson, so every copy starts with it false.
 */
package com.drabebex.yunprint.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One printer on the map. gid is the id of its terminal group, namecode the code shown for it.
 * printType is a bit set: 2 photo printing, 4 colour printing. nearest marks the terminal closest
 * to the user. jumping is local state while its marker bounces and is not parcelled.
 */
public class TerminalModel implements Parcelable {

    private int id;
    private String gid;
    private String namecode;
    /**
     * lat and lng are primitive doubles, so an unset position reads as 0.0 rather than null.
     */
    private double lat;
    private double lng;
    /**
     * Tested bit by bit: (printType & 2) != 0 means photo printing and (printType & 4) != 0 means
     * colour, so 6 means both and 0 neither.
     */
    private int printType;
    private boolean nearest;
    private transient boolean jumping;

    /**
     * Used when the fields are set one by one; the Parcel constructor is only called through
     * CREATOR.
     */
    public TerminalModel() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getNamecode() {
        return namecode;
    }

    public void setNamecode(String namecode) {
        this.namecode = namecode;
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

    public int getPrintType() {
        return printType;
    }

    public void setPrintType(int printType) {
        this.printType = printType;
    }

    public boolean isNearest() {
        return nearest;
    }

    public void setNearest(boolean nearest) {
        this.nearest = nearest;
    }

    public boolean isJumping() {
        return jumping;
    }

    public void setJumping(boolean jumping) {
        this.jumping = jumping;
    }

    /**
     * jumping is omitted, so the string for a terminal is the same whether or not its marker is
     * bouncing.
     */
    @Override
    public String toString() {
        return "TerminalModel{" +
                "id=" + id +
                ", gid='" + gid + '\'' +
                ", namecode='" + namecode + '\'' +
                ", lat=" + lat +
                ", lng=" + lng +
                ", printType=" + printType +
                ", nearest=" + nearest +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads in exactly this order.
        dest.writeInt(this.id);
        dest.writeString(this.gid);
        dest.writeString(this.namecode);
        dest.writeDouble(this.lat);
        dest.writeDouble(this.lng);
        dest.writeInt(this.printType);
        // There is no boolean write here, so nearest goes out as one byte, 1 or 0, and the
        // constructor reads any nonzero byte back as true.
        dest.writeByte(this.nearest ? (byte) 1 : (byte) 0);
    }

    protected TerminalModel(Parcel in) {
        this.id = in.readInt();
        // writeString and readString carry null through, so a missing gid or namecode survives the
        // round trip as null.
        this.gid = in.readString();
        this.namecode = in.readString();
        this.lat = in.readDouble();
        this.lng = in.readDouble();
        this.printType = in.readInt();
        this.nearest = in.readByte() != 0;
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild the object. newArray only
     * allocates the array and leaves every slot null.
     */
    public static final Creator<TerminalModel> CREATOR = new Creator<TerminalModel>() {
        @Override
        public TerminalModel createFromParcel(Parcel source) {
            return new TerminalModel(source);
        }

        @Override
        public TerminalModel[] newArray(int size) {
            return new TerminalModel[size];
        }
    };
}
