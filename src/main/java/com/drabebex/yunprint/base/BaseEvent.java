/*
 * Carries a numeric type, a text message and an untyped payload in one mutable object. Receivers
 * tell events apart by type and cast model themselves.
 */
package com.drabebex.yunprint.base;

/**
 * EventBus event shared by the screens: a type code, a message and an optional payload.
 */
public class BaseEvent {

    private int type;

    private String message;

    private Object model;

    public BaseEvent(int type, String message, Object model) {
        this.type = type;
        this.message = message;
        this.model = model;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getModel() {
        return model;
    }

    public void setModel(Object model) {
        this.model = model;
    }

    @Override
    public String toString() {
        // For logs only; the payload prints through its own toString, and a null payload prints as
        // null.
        return "BaseEvent{" +
                "type=" + type +
                ", message='" + message + '\'' +
                ", model=" + model +
                '}';
    }
}
