package com.drabebex.yunprint.model;

/**
 * A count about the user's invited friends (how many friends, or how many of their orders).
 */
public class FriendCountModel {

    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public String toString() {
        return "FriendCountModel{" +
                "count=" + count +
                '}';
    }
}
