package com.drabebex.yunprint.model;

/**
 * A known file looked up by md5 (v2/file/{md5}): its page count, print data and page size.
 * data is null until set.
 */
public class FilePageCountModelGxy extends BaseModel {

    private FileListModelGxy.DataBean data;

    public FileListModelGxy.DataBean getData() {
        return data;
    }

    public void setData(FileListModelGxy.DataBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "FilePageCountModelGxy{" +
                "data=" + data +
                '}';
    }
}
