package com.drabebex.yunprint.model;

/**
 * Reply to login, registration, third-party login and phone binding. hasTel is false when a
 * third-party account has no phone bound yet. data is null until set.
 */
public class UserModel extends BaseModel {

    private UserInfo data;
    private boolean hasTel;

    public UserInfo getData() {
        return data;
    }

    public void setData(UserInfo data) {
        this.data = data;
    }

    public boolean isHasTel() {
        return hasTel;
    }

    public void setHasTel(boolean hasTel) {
        this.hasTel = hasTel;
    }

    @Override
    public String toString() {
        return "UserModel{" +
                "data=" + data +
                ", hasTel=" + hasTel +
                '}';
    }
}
