/*
 * Builds the update prompt from the VersionInfo in the arguments. The forced flag decides both
 * whether the dialog can be cancelled and whether a dismiss button appears. The flag comes from
 * the constructor and is also written to the saved state. This matters because the system
 * recreates the fragment through the no-argument constructor, which would otherwise leave the flag
 * null.
 */
package com.galtalio.update;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.galtalio.bean.VersionInfo;

/** Offers the new version: "立即更新" opens its download address; unless forced, "以后再说" closes. */
public class SimpleUpdateFragment extends BaseUpdateDialogFragment {
    /** "1": the update may be skipped; anything else forces it. */
    private String forced;

    private static final String KEY_FORCED = "forced";

    public SimpleUpdateFragment() {
    }

    public SimpleUpdateFragment(String forced) {
        this.forced = forced;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Restoring here covers the recreated fragment, whose constructor left forced unset.
            forced = savedInstanceState.getString(KEY_FORCED);
        }
        VersionInfo info = getVersionInfo();
        // A null flag, as after the bare constructor, counts as forced.
        boolean mustUpdate = !"1".equals(forced);
        // When the dialog is not cancellable, back presses and taps outside leave it open.
        setCancelable(!mustUpdate);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(info.getTitle())
                .setMessage(info.getContent())
                .setPositiveButton("立即更新", (dialog, which) ->
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(info.getUrl()))));
        if (!mustUpdate) {
            builder.setNegativeButton("以后再说", null);
        }
        return builder.create();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_FORCED, forced);
    }
}
