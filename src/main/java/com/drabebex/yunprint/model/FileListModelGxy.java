/*
 * Holds one page of the uploaded-file list reply. data is a list of DataBean rows, and each row
 * may point to a Resolution for its first page. A list screen keeps its per-row state, whether a
 * local copy exists and whether the row is ticked, on the same DataBean objects it shows. Those
 * two fields are transient and are set by callers after the reply is read.
 */
package com.drabebex.yunprint.model;

import java.util.List;

/**
 * One page of the user's uploaded documents (v2/user/files). data is null until set.
 */
public class FileListModelGxy extends BaseModel {

    /**
     * The getter hands out this list itself, so callers that add, remove or reorder rows through
     * it change the model.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "FileListModelGxy{" +
                "data=" + data +
                '}';
    }

    /**
     * A document on the server: md5 of its content, original name, page count, where to download
     * the original and where its print data lies, and its first page's size. createAt is epoch
     * milliseconds. fileExist and selected are local list state, never sent by the server.
     */
    public static class DataBean {

        private int id;
        private String md5;
        private String file_name;
        private int page_count;
        private String download_url;
        private String data_url;
        private long createAt;
        /**
         * Null until setResolution is called, so code reading the width or height through it has
         * to check for null first.
         */
        private Resolution resolution;
        /**
         * 0 when a local copy (md5 plus extension) exists, 1 when it does not.
         */
        private transient int fileExist;
        /**
         * A ticked state that defaults to false; setSelected only stores it, so counting or
         * clearing selections across the list is left to the caller.
         */
        private transient boolean selected;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getMd5() {
            return md5;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public String getFile_name() {
            return file_name;
        }

        public void setFile_name(String file_name) {
            this.file_name = file_name;
        }

        public int getPage_count() {
            return page_count;
        }

        public void setPage_count(int page_count) {
            this.page_count = page_count;
        }

        public String getDownload_url() {
            return download_url;
        }

        public void setDownload_url(String download_url) {
            this.download_url = download_url;
        }

        public String getData_url() {
            return data_url;
        }

        public void setData_url(String data_url) {
            this.data_url = data_url;
        }

        public long getCreateAt() {
            return createAt;
        }

        public void setCreateAt(long createAt) {
            this.createAt = createAt;
        }

        public Resolution getResolution() {
            return resolution;
        }

        public void setResolution(Resolution resolution) {
            this.resolution = resolution;
        }

        public int getFileExist() {
            return fileExist;
        }

        public void setFileExist(int fileExist) {
            this.fileExist = fileExist;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        @Override
        public String toString() {
            // Leaves out fileExist and selected, so a logged row shows only the server fields and
            // not the list state.
            return "DataBean{" +
                    "id=" + id +
                    ", md5='" + md5 + '\'' +
                    ", file_name='" + file_name + '\'' +
                    ", page_count=" + page_count +
                    ", download_url='" + download_url + '\'' +
                    ", data_url='" + data_url + '\'' +
                    ", createAt=" + createAt +
                    ", resolution=" + resolution +
                    '}';
        }
    }

    /**
     * Page size in pixels.
     */
    public static class Resolution {

        /**
         * Both are 0 until set, so a ratio built from them, such as width divided by height, has
         * to guard against a zero height.
         */
        private int width;
        private int height;

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        @Override
        public String toString() {
            return "Resolution{" +
                    "width=" + width +
                    ", height=" + height +
                    '}';
        }
    }
}
