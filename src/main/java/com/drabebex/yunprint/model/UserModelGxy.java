package com.drabebex.yunprint.model;

/**
 * Reply to a profile edit (nickname or avatar): the updated user. data is null until set.
 */
public class UserModelGxy extends BaseModel {

    private UserInfo data;

    public UserInfo getData() {
        return data;
    }

    public void setData(UserInfo data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "UserModelGxy{" +
                "data=" + data +
                '}';
    }
}
