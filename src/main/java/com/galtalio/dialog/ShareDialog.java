/*
 * Bottom-sheet share dialog assembled through its nested Builder. The Builder constructor creates
 * the dialog, inflates its layout and gives four share texts one shared click listener. Chained
 * methods then show, hide or fill optional views, and create() attaches the layout and returns the
 * dialog. create() decides the divider's visibility from the two gold views, so the visibility
 * methods must run before it.
 */
package com.galtalio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtalio.R;

public class ShareDialog extends Dialog {


    /**
     * Helper class for creating a custom dialog
     */
    public static class Builder {
        private Context context;
        private TextView tvWx, tvPyq, tvQQ,tvGold;
        private View vLine,vLine1;
        private LinearLayout lerImg;
        private TextView tvCancle;
        private CheckBox mCbDisplayPassword;
        private View mLayout;
        /**
         * The one dialog this Builder owns, made in its constructor; calling create() twice
         * returns the same instance both times.
         */
        private ShareDialog mShareDialog;
        private TextView tvQQZone,tvShareGold;
        private View vqqZone,vQQ;

        /**
         * listener receives clicks from all four share texts, so it must tell them apart by view
         * id. A null checkedChangeListener hides the checkbox instead of wiring it.
         */
        public Builder(Context context, View.OnClickListener listener, CompoundButton.OnCheckedChangeListener checkedChangeListener) {
            this.context = context;
            mShareDialog = new ShareDialog(context, R.style.dialog_bottom_full);
            Window window = mShareDialog.getWindow();
            View view = window.getDecorView();
            // Zeroing the decor padding, together with the full-width layout set at the end, lets
            // the content span the screen edge to edge.
            view.setPadding(0, 0, 0, 0);
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.share_animation);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with a null parent; the dialog becomes its parent only when create() calls
            // setContentView.
            mLayout= inflater.inflate(
                    R.layout.dialog_share, null);
            tvWx = (TextView) mLayout.findViewById(R.id.tv_wx);
            tvPyq = (TextView) mLayout.findViewById(R.id.tv_pyq);
            tvQQ = (TextView) mLayout.findViewById(R.id.tv_qq);
            tvGold = (TextView) mLayout.findViewById(R.id.tv_Gold);
            vLine=(View)mLayout.findViewById(R.id.v_line);
            vLine1=(View)mLayout.findViewById(R.id.v_line_2);
            lerImg = (LinearLayout) mLayout.findViewById(R.id.ler_check_img);
            tvQQZone=(TextView)mLayout.findViewById(R.id.tv_qq_zone);
            tvShareGold=(TextView)mLayout.findViewById(R.id.tv_Share_Gold);
            vqqZone=(View)mLayout.findViewById(R.id.v_qq_zone);
            vQQ=(View)mLayout.findViewById(R.id.v_qq);
            mCbDisplayPassword = (CheckBox) mLayout.findViewById(R.id.cbDisplayPassword);
            tvWx.setOnClickListener(listener);
            tvPyq.setOnClickListener(listener);
            tvQQ.setOnClickListener(listener);
            tvQQZone.setOnClickListener(listener);
            if (checkedChangeListener == null) {
                mCbDisplayPassword.setVisibility(View.GONE);
            } else {
                mCbDisplayPassword.setOnCheckedChangeListener(checkedChangeListener);
            }
            // tvCancle and the view looked up on the next statement are the same cancel text.
            // create() later installs a new listener on it, which replaces this one.
            tvCancle = (TextView) mLayout.findViewById(R.id.tv_cancel);
            ((TextView) mLayout.findViewById(R.id.tv_cancel))
                    .setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            if(mShareDialog!=null&&mShareDialog.isShowing()){
                                mShareDialog.dismiss();
                            }
                        }
                    });
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);

        }

        /**
         * Any nonzero value shows the view, so 2 behaves the same as 1.
         */
        public Builder haveGold(int gold) {//0无金币1有金币
            if (gold == 0) {
                tvGold.setVisibility(View.GONE);
            }else {
                tvGold.setVisibility(View.VISIBLE);
            }
            return this;
        }


        /**
         * Hides vLine1 and the check-image row; goneQQ also hides that row.
         */
        public Builder goneCheckImg() {
            vLine1.setVisibility(View.GONE);
            lerImg.setVisibility(View.GONE);
            return this;
        }

        public Builder haveShareGold(int show) {//0没有分享金币1有分享金币
            if (show == 0) {
                tvShareGold.setVisibility(View.GONE);
            }else {
                tvShareGold.setVisibility(View.VISIBLE);
            }
            return this;
        }

        /**
         * Prefixes the text with X: setGold("5") shows X5, and a null argument shows Xnull.
         */
        public Builder setGold(String gold) {
            tvGold.setText("X"+gold);
            return this;
        }


        public Builder setShareGold(String shareGold) {
            tvShareGold.setText(shareGold);
            return this;
        }

        /**
         * Hides tvQQ, tvQQZone, the vQQ and vqqZone views and the check-image row. Like the other
         * chained calls, it must come before create().
         */
        public Builder goneQQ() {
            tvQQ.setVisibility(View.GONE);
            tvQQZone.setVisibility(View.GONE);
            lerImg.setVisibility(View.GONE);
            vqqZone.setVisibility(View.GONE);
            vQQ.setVisibility(View.GONE);
            return this;
        }

        public ShareDialog create() {
            // vLine is hidden only when both views are GONE; INVISIBLE does not count. Visibility
            // changes made after create() are not reflected here.
            if(tvGold.getVisibility()==View.GONE
                &&tvShareGold.getVisibility()==View.GONE){
                vLine.setVisibility(View.GONE);
            }

            tvCancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mShareDialog.dismiss();
                }
            });
            mShareDialog.setContentView(mLayout);
            // Both the back key and a touch outside the dialog dismiss it.
            mShareDialog.setCancelable(true);
            mShareDialog.setCanceledOnTouchOutside(true);
            return mShareDialog;
        }
    }


    /**
     * Protected, so code outside this package that does not subclass the dialog obtains one only
     * through Builder.create().
     */
    protected ShareDialog(Context context, int theme) {
        super(context, theme);
    }

}
