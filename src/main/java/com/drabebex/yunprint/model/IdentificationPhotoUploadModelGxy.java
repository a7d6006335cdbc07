package com.drabebex.yunprint.model;

/**
 * Reply to an ID photo upload (v2/file/docPhoto): the storage key of the uploaded photo. data is
 * null until set.
 */
public class IdentificationPhotoUploadModelGxy extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "IdentificationPhotoUploadModelGxy{" +
                "data=" + data +
                '}';
    }

    public static class DataBean {

        private String key;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "key='" + key + '\'' +
                    '}';
        }
    }
}
