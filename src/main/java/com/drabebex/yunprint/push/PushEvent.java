package com.drabebex.yunprint.push;

/**
 * A print-status push message, parsed from the push payload with HttpUtils.toObject. type 2 is a
 * print-job event; its status is 0 success, 1 failure, 2 cancelled at the terminal, 3 timeout. msg
 * is the optional text the server sends with a failure.
 */
public class PushEvent {

    private int type;

    private int status;

    private String msg;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "PushEvent{" +
                "type=" + type +
                ", status=" + status +
                ", msg='" + msg + '\'' +
                '}';
    }
}
