package com.galtalio.bean;

import java.io.Serializable;

/**
 * The envelope every backend reply shares: code ("0000" ok, "0005" session invalid) and message.
 */
public class BaseBean implements Serializable {
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
