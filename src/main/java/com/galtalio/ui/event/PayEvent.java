/*
 * An immutable holder for one integer result, fixed at construction and only read afterwards.
 */
package com.galtalio.ui.event;

/** An EventBus message with the result of a WeChat payment (1 = paid). */
public class PayEvent {
    private final int result;

    public PayEvent(int result) {
        this.result = result;
    }

    public int getResult() {
        return result;
    }
}
