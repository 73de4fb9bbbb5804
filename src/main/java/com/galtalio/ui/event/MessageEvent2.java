/*
 * An immutable holder for one string, set at construction and read back through getMsg.
 */
package com.galtalio.ui.event;

/** An EventBus message carrying WeChat's user info JSON after a WeChat sign-in. */
public class MessageEvent2 {
    private final String msg;

    public MessageEvent2(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
