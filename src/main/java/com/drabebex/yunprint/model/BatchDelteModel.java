package com.drabebex.yunprint.model;

import java.util.List;

/**
 * JSON body of v2/file/batchDelete: the server ids of the files to delete.
 */
public class BatchDelteModel {

    private List<Integer> ids;

    public BatchDelteModel(List<Integer> ids) {
        this.ids = ids;
    }

    public List<Integer> getIds() {
        return ids;
    }

    public void setIds(List<Integer> ids) {
        this.ids = ids;
    }

    @Override
    public String toString() {
        return "BatchDelteModel{" +
                "ids=" + ids +
                '}';
    }
}
