package com.drabebex.yunprint.model;

/**
 * The reader's position, posted as the model of a BaseEvent of type 18. currentPage counts from
 * 0; pageSize is the number of pages.
 */
public class ReaderModel {

    public int currentPage;
    public int pageSize;

    public ReaderModel(int currentPage, int pageSize) {
        this.currentPage = currentPage;
        this.pageSize = pageSize;
    }

    @Override
    public String toString() {
        return "ReaderModel{" +
                "currentPage=" + currentPage +
                ", pageSize=" + pageSize +
                '}';
    }
}
