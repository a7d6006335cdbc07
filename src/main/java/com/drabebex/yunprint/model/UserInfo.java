package com.drabebex.yunprint.model;

import java.io.Serializable;

/**
 * The signed-in user as the server returns it on login, registration, third-party login and
 * profile edits. accessToken goes into the x-access-token header of every request. It travels in
 * an Intent extra, so it is Serializable.
 */
public class UserInfo implements Serializable {

    private int id;
    private String tel;
    private String nickname;
    private String avatar;
    private String accessToken;
    private String token;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        return "UserInfo{" +
                "id=" + id +
                ", tel='" + tel + '\'' +
                ", nickname='" + nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                '}';
    }
}
