/*
 * Two callbacks, one for adding and one for deleting by position, so it cannot be a lambda.
 */
package com.galtalio.csbaointerface;

public interface OnPhotosAddedListener {

    void onAdded();
    void onDeleted(int position);

}
