/*
 * An immutable value object: both fields are final and set only in the constructors, and the
 * one-argument constructor delegates to the two-argument one.
 */
package com.galtalio.ui.event;

/** An EventBus message: a text and the kind of message it is (0 when not given). */
public class MessageEvent {
    private final String msg;
    private final int type;

    public MessageEvent(String msg) {
        this(msg, 0);
    }

    public MessageEvent(String msg, int type) {
        this.msg = msg;
        this.type = type;
    }

    public String getMsg() {
        return msg;
    }

    public int getType() {
        return type;
    }
}
