package com.drabebex.yunprint.model;

/**
 * Reply to v2/file/putToken. When the server already holds the file (same md5), uploadInfo is
 * null and file describes it; otherwise uploadInfo carries the Qiniu key and token to upload it
 * with. data is null until set.
 */
public class FilePutTokenGxyModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "FilePutTokenGxyModel{" +
                "data=" + data +
                '}';
    }

    public static class DataBean {

        private UploadInfo uploadInfo;
        private FileListModelGxy.DataBean file;

        public UploadInfo getUploadInfo() {
            return uploadInfo;
        }

        public void setUploadInfo(UploadInfo uploadInfo) {
            this.uploadInfo = uploadInfo;
        }

        public FileListModelGxy.DataBean getFile() {
            return file;
        }

        public void setFile(FileListModelGxy.DataBean file) {
            this.file = file;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "uploadInfo=" + uploadInfo +
                    ", file=" + file +
                    '}';
        }
    }

    public static class UploadInfo {

        private String key;
        private String token;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        @Override
        public String toString() {
            return "UploadInfo{" +
                    "key='" + key + '\'' +
                    ", token='" + token + '\'' +
                    '}';
        }
    }
}
