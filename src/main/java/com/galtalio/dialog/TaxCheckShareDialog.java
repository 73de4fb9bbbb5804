/*
 * Shows a share sheet that slides in at the bottom of the screen and spans its full width.
 * Everything is set up in the Builder constructor: it styles the window, inflates the layout,
 * sends clicks from all four share entries to the caller's listener, and hides the two QQ entries
 * while keeping their space. goneQQ can collapse those entries completely. create() attaches the
 * layout and the cancel rules, so call it before showing the dialog.
 */
package com.galtalio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.galtalio.R;

public class TaxCheckShareDialog extends Dialog{
    protected TaxCheckShareDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private Context context;
        private TaxCheckShareDialog mShareDialog;
        private TextView tvWx,tvPyq,tvQQ,tvQQZone,tvCancle;
        private View mLayout;

        /**
         * All four share entries report to mListener, so it must tell them apart by view id.
         */
        public Builder(Context context, final View.OnClickListener mListener) {
            this.context = context;
            mShareDialog = new TaxCheckShareDialog(context, R.style.dialog_bottom_full);
            Window window = mShareDialog.getWindow();
            // Clearing the decor padding, together with the MATCH_PARENT width set below, lets the
            // sheet reach both screen edges.
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.share_animation);

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mLayout = inflater.inflate(R.layout.taxcheck_dialog_share, null);
            tvWx = (TextView) mLayout.findViewById(R.id.tv_wx);
            tvPyq = (TextView) mLayout.findViewById(R.id.tv_pyq);
            tvQQ = (TextView) mLayout.findViewById(R.id.tv_qq);
            tvQQZone = (TextView) mLayout.findViewById(R.id.tv_qq_zone);
            // INVISIBLE keeps the QQ entries' space in the layout, so the other entries stay where
            // they are.
            tvQQ.setVisibility(View.INVISIBLE);
            tvQQZone.setVisibility(View.INVISIBLE);
            tvWx.setOnClickListener(mListener);
            tvPyq.setOnClickListener(mListener);
            tvQQ.setOnClickListener(mListener);
            tvQQZone.setOnClickListener(mListener);
            tvCancle = (TextView) mLayout.findViewById(R.id.tv_cancel);
            mLayout.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mShareDialog != null && mShareDialog.isShowing())
                        mShareDialog.dismiss();
                }
            });

            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        /**
         * Switching to GONE gives up the hidden entries' space, and it returns this so calls can
         * chain, e.g. new Builder(ctx, l).goneQQ().create().
         */
        public TaxCheckShareDialog.Builder goneQQ(){
            tvQQ.setVisibility(View.GONE);
            tvQQZone.setVisibility(View.GONE);
            return this;
        }
        public TaxCheckShareDialog create() {
            // This replaces the cancel listener set in the constructor, so tapping cancel now
            // calls dismiss without the isShowing check.
            tvCancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mShareDialog.dismiss();
                }
            });
            mShareDialog.setContentView(mLayout);
            mShareDialog.setCancelable(true);
            // Pressing back or touching outside the sheet also closes it.
            mShareDialog.setCanceledOnTouchOutside(true);
            return mShareDialog;
        }

    }
}
