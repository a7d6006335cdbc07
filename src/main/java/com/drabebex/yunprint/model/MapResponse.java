/*
 * Holds printing terminals, terminal groups and a user position, can pass through a Parcel, and
 * can check whether two responses have matching groups. Only terminals and termGroups are written
 * to the parcel, so a copy rebuilt from a parcel has a null userInfo.
 */
package com.drabebex.yunprint.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps2d.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class MapResponse implements Parcelable {
    private List<TerminalModel> terminals;
    /**
     * Starts empty while terminals starts null, so equals can call size on a new object's groups.
     */
    private List<TermGroupModel> termGroups=new ArrayList<>();
    private LatLng userInfo;

    public MapResponse() {
    }

    public List<TerminalModel> getTerminals() {
        return terminals;
    }

    public void setTerminals(List<TerminalModel> terminals) {
        this.terminals = terminals;
    }

    public List<TermGroupModel> getTermGroups() {
        return termGroups;
    }

    public void setTermGroups(List<TermGroupModel> termGroups) {
        this.termGroups = termGroups;
    }


    public LatLng getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(LatLng userInfo) {
        this.userInfo = userInfo;

    }

    /**
     * The order of groups does not matter: each group must find some group in the other response
     * with an equal id and the same terminal count. For example, groups A with 3 terminals and B
     * with 2 match B with 2 and A with 3. They fail against A with 4 and B with 2, because the
     * scan for A reaches the last index without a match. Two empty lists pass at once.
     */
    public boolean equals(MapResponse mapResponse){
        if(this==mapResponse) return true;
        if(mapResponse==null) return false;
        if(this.getTermGroups().size()!=mapResponse.getTermGroups().size()) return false;
        // every group needs a counterpart with the same id and the same number of terminals
        for (int i = 0; i < this.getTermGroups().size(); i++) {
            TermGroupModel group = this.getTermGroups().get(i);
            for (int j = 0; j < mapResponse.getTermGroups().size(); j++) {
                TermGroupModel other = mapResponse.getTermGroups().get(j);
                if (group.get_id().equals(other.get_id())
                        && group.getTerminals().size() == other.getTerminals().size()) {
                    break;
                }
                // Checked after the match test, so a match at the last index breaks out before
                // this return.
                if (j == mapResponse.getTermGroups().size() - 1) {
                    return false;
                }
            }
        }
        return true;
    }



    @Override
    public String toString() {
        return "MapResponse{" +
                "terminals=" + terminals +
                ", termGroups=" + termGroups +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(terminals);
        dest.writeTypedList(termGroups);
    }

    protected MapResponse(Parcel in) {
        this.terminals = in.createTypedArrayList(TerminalModel.CREATOR);
        this.termGroups = in.createTypedArrayList(TermGroupModel.CREATOR);
    }

    public static final Creator<MapResponse> CREATOR = new Creator<MapResponse>() {
        @Override
        public MapResponse createFromParcel(Parcel source) {
            return new MapResponse(source);
        }

        @Override
        public MapResponse[] newArray(int size) {
            return new MapResponse[size];
        }
    };
}
