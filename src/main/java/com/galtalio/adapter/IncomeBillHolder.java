/*
 * Binds one income or expense bill record to a list row of four text views. The base holder
 * inflates the row layout, onInitializeView looks up the views, and setData fills them each time
 * the row is bound. It shows a label taken from the remark or the type code, the creation time and
 * the signed amount. For type "4" it also shows a colored withdrawal status read from the remark.
 */
package com.galtalio.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtalio.R;
import com.galtalio.base.BaseViewHolder;
import com.galtalio.bean.IncomeBillBean;

public class IncomeBillHolder extends BaseViewHolder<IncomeBillBean.IncomeBill> {
    private Activity context;
    private TextView tv_content1, tv_content2, tv_content3, tv_content4;

    public IncomeBillHolder(Activity context, ViewGroup parent, int res) {
        super(parent, res);
        this.context = context;
    }

    /**
     * Order matters here: the remark is written first, and any type code from "0" to "4" then
     * overwrites it, so the remark label survives only for other codes. getType() and
     * getDirection() must not be null, because a switch on a null String throws
     * NullPointerException.
     */
    @Override
    public void setData(IncomeBillBean.IncomeBill object) {
        super.setData(object);
        if (!TextUtils.isEmpty(object.getRemark())) {
            tv_content1.setText(object.getRemark());
        }

        switch (object.getType()) {
            case "0":  //出售激活码
                tv_content1.setText("出售激活码");
                break;
            case "1":  //购买激活码
                tv_content1.setText("购买激活码");
                break;
            case "2":
                tv_content1.setText("分红");
                break;
            case "3":
                tv_content1.setText("提成");
                break;
            case "4":
                tv_content1.setText("提现");
                break;

        }

        if (!TextUtils.isEmpty(object.getCreateTime())) {
            tv_content2.setText(object.getCreateTime());
        }


        // 0: 支出 1: 收入
        switch (object.getDirection()) {
            // Direction "0" prefixes the amount with a minus and "1" with a plus, so an amount
            // "50" shows as "-50" or "+50". Any other direction code leaves the amount text
            // untouched.
            case "0":
                if (!TextUtils.isEmpty(object.getAmount())) {
                    tv_content3.setText("-" + object.getAmount());  // 金额
                }
                break;
            case "1":
                if (!TextUtils.isEmpty(object.getAmount())) {
                    tv_content3.setText("+" + object.getAmount());  // 金额
                }
                break;
        }

        if (TextUtils.equals(object.getType(), "4") && object.getRemark() != null) { //提现
            // The remark is tested for each phrase in this order and the first match wins, so a
            // remark holding both a success phrase and a rejection phrase shows the success
            // status. A failed review is relabelled as a failed withdrawal, in the same red as a
            // rejection.
            if (object.getRemark().contains("提现成功")) {
                tv_content4.setText("提现成功"); // 提现状态
                tv_content4.setTextColor(Color.parseColor("#4275FC"));
            } else if (object.getRemark().contains("正在审核")) {
                tv_content4.setText("正在审核"); // 提现状态
                tv_content4.setTextColor(Color.parseColor("#21C27F"));
            } else if (object.getRemark().contains("审核失败")) {
                tv_content4.setText("提现失败"); // 提现状态
                tv_content4.setTextColor(Color.parseColor("#FD4420"));
            } else if (object.getRemark().contains("驳回")) {
                tv_content4.setText("提现驳回"); // 提现状态
                tv_content4.setTextColor(Color.parseColor("#FD4420"));
            }
        } else {
            // This clears the status for non-withdrawal rows and rows without a remark, so a
            // recycled view never keeps a withdrawal status from an earlier row.
            tv_content4.setText("");
        }
    }

    /**
     * Must run before setData, because it assigns the four text view fields that setData writes
     * to.
     */
    @Override
    public void onInitializeView() {
        super.onInitializeView();
        tv_content1 = (TextView) findViewById(R.id.tv_content1);
        tv_content2 = (TextView) findViewById(R.id.tv_content2);
        tv_content3 = (TextView) findViewById(R.id.tv_content3);
        tv_content4 = (TextView) findViewById(R.id.tv_content4);
    }

    @Override
    public void onItemViewClick(IncomeBillBean.IncomeBill object) {
        super.onItemViewClick(object);
    }
}
