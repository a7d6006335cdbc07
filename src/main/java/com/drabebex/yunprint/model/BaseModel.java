package com.drabebex.yunprint.model;

import java.io.Serializable;

/**
 * Common part of every API response: the result code ("0" is success, see HttpUtils) and the
 * server's message.
 */
public class BaseModel implements Serializable {

    private String code;

    private String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "BaseModel{" +
                "code='" + code + '\'' +
                ", message='" + message + '\'' +
                '}';
    }
}
