/*
 * Holds an invitation's id and invite code as two strings with getters and setters. Nothing checks
 * either value, so both stay null until set.
 */
package com.drabebex.yunprint.model;

/**
 * An invitation: its id and the user's invite code.
 */
public class InviteCodeModel {

    private String inviteId;
    private String inviteCode;

    public String getInviteId() {
        return inviteId;
    }

    public void setInviteId(String inviteId) {
        this.inviteId = inviteId;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    /**
     * Each value is wrapped in single quotes, so a null prints as 'null' and looks the same as the
     * text null.
     */
    @Override
    public String toString() {
        return "InviteCodeModel{" +
                "inviteId='" + inviteId + '\'' +
                ", inviteCode='" + inviteCode + '\'' +
                '}';
    }
}
