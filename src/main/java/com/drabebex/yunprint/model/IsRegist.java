package com.drabebex.yunprint.model;

/**
 * Whether a phone number already has an account.
 */
public class IsRegist {

    private boolean exists;

    public boolean isExists() {
        return exists;
    }

    public void setExists(boolean exists) {
        this.exists = exists;
    }

    @Override
    public String toString() {
        return "IsRegist{" +
                "exists=" + exists +
                '}';
    }
}
