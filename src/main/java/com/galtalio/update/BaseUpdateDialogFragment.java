/*
 * Subclasses read the version to offer through getVersionInfo, so the arguments must be set before
 * the dialog is built.
 */
package com.galtalio.update;

import android.app.DialogFragment;

import com.galtalio.bean.VersionInfo;

/** An update dialog; its arguments hold the VersionInfo under INTENT_KEY. */
public class BaseUpdateDialogFragment extends DialogFragment {
    public static final String INTENT_KEY = "versionInfo";

    protected VersionInfo getVersionInfo() {
        return (VersionInfo) getArguments().getSerializable(INTENT_KEY);
    }
}
