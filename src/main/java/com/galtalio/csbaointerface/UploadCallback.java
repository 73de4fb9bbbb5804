/*
 * onSuccess may throw IOException, so any caller invoking it must catch or declare it.
 */
package com.galtalio.csbaointerface;

import java.io.IOException;

public interface UploadCallback {
    public void onSuccess(Object url) throws IOException;
    public void onError();
}
