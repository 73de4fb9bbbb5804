/*
 * Binds one purchase record of a code to a list row with four text views: the buying channel, the
 * price, the modification time and the deal amount. onInitializeView looks up the four views and
 * gives the price view a filled and stroked paint so it draws bold. setData then fills them from
 * the record, so the lookup has to have run first or the fields are still null.
 */
package com.galtalio.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtalio.R;
import com.galtalio.base.BaseViewHolder;
import com.galtalio.bean.CurrentActiCodeBean3;

public class BuyActiCodeRecordHolder extends BaseViewHolder<CurrentActiCodeBean3.CurrentActiCode> {
    private TextView tv_content1;
    private TextView tv_content2;
    private TextView tv_content3;
    private TextView tv_content4;
    private Activity context;

    public BuyActiCodeRecordHolder(Activity context, ViewGroup root, int layoutId) {
        super(root, layoutId);
        this.context = context;
    }

    @Override
    public void setData(CurrentActiCodeBean3.CurrentActiCode data) {
        super.setData(data);
        // The channel shows the company name, or the buyer's phone when the name is null or empty.
        if (!TextUtils.isEmpty(data.getOutCompanyName())) {

            tv_content1.setText("购买渠道：" + data.getOutCompanyName());
        } else {
            tv_content1.setText("购买渠道：" + data.getOutUserPhone());
        }
        // Price, time and amount are set when non-empty and cleared otherwise, so a recycled
        // view keeps no text from a previous record.
        if (!TextUtils.isEmpty(data.getTotalPrice())) {
            tv_content2.setText("¥ " + data.getTotalPrice());
        } else {
            tv_content2.setText("");
        }
        if (!TextUtils.isEmpty(data.getModifyTime())) {
            tv_content3.setText(data.getModifyTime());
        } else {
            tv_content3.setText("");
        }

        if (!TextUtils.isEmpty(data.getDealAmount())) {
            tv_content4.setText(data.getDealAmount());
        } else {
            tv_content4.setText("");
        }
    }

    @Override
    public void onInitializeView() {
        super.onInitializeView();
        tv_content1 = (TextView) findViewById(R.id.tv_content1);
        tv_content2 = (TextView) findViewById(R.id.tv_content2);
        tv_content3 = (TextView) findViewById(R.id.tv_content3);
        tv_content4 = (TextView) findViewById(R.id.tv_content4);

        // The stroke is set on the view's own paint, so it stays for every record this holder
        // later shows; a 2-pixel stroke over the fill thickens the glyphs.
        final TextPaint textPaint = tv_content2.getPaint();

        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);//设置为加粗效果

        textPaint.setStrokeWidth(2);
    }

    @Override
    public void onItemViewClick(CurrentActiCodeBean3.CurrentActiCode data) {
        super.onItemViewClick(data);
    }

}
