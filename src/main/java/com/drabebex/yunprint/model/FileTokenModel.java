/*
 * Response wrapper that carries one FileTokenInfo in data alongside BaseModel, and toString prints
 * only data.
 */
package com.drabebex.yunprint.model;

/**
 * 文件上传的包装类
 */
public class FileTokenModel extends BaseModel {

    private FileTokenInfo data;


    public FileTokenInfo getData() {
        return data;
    }

    public void setData(FileTokenInfo data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "FileTokenModel{" +
                "data=" + data +
                '}';
    }
}
