/*
 * Fills a risk-analysis dialog from one RiskMainBean.DataBean and shows it. showDialog inflates
 * the given layout, looks up its views and turns the bean's sq-prefixed counts into percentage
 * bars and number labels. The sqIsUpload flag picks which circular bar is visible, the colour of
 * the risk count and what the time line says. Clicks on the two button rows go through onClick to
 * the listeners passed to the constructor, and then the dialog closes. The constructor only stores
 * its arguments, so showDialog must run before any view field is touched.
 */
package com.galtalio.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.galtalio.R;
import com.galtalio.bean.RiskMainBean;

/**
 * 风险分析报告dialog
 */
public class RiskAnalyseReportDialog extends Dialog implements View.OnClickListener {

    private Activity mContext;
    private CircleProgressBar progressbar1, progressbar2;
    private TextView tv_pro1, tv_pro2, tv_pro3, tv_risk_title, tv_unusual1, tv_time1;
    private Window window = null;
    private View.OnClickListener listener1, listener2;
    private ProgressBar dialog_progress1, dialog_progress2, dialog_progress3;
    private TextView tv_content1;
    private LinearLayout ll_btn1, ll_btn2;

    /**
     * Copied from the bean in showDialog. Only 1 counts as uploaded; every other value takes the
     * not-uploaded branch.
     */
    private int sqIsUpload;//0 未上传  1 已上传

    private RiskMainBean.DataBean dataBean;

    /**
     * The int is handed to Dialog as its theme resource id, while the content view comes from
     * showDialog's own layout argument. Both listeners must be non-null, because onClick calls
     * them without a check.
     */
    public RiskAnalyseReportDialog(Activity context, int layout, View.OnClickListener listener1,
                                   View.OnClickListener listener2, RiskMainBean.DataBean dataBean) {
        super(context, layout);
        this.mContext = context;
        this.listener1 = listener1;
        this.listener2 = listener2;
        this.dataBean = dataBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }


    /**
     * setContentView has to run before the findViewById calls or they return null. show() comes
     * last, so the dialog appears only after every view is filled.
     */
    public void showDialog(int layout) {
        setContentView(layout);
        progressbar1 = findViewById(R.id.progressbar1);
        progressbar2 = findViewById(R.id.progressbar2);
        tv_unusual1 = findViewById(R.id.tv_unusual1);
        tv_time1 = findViewById(R.id.tv_time1);

        ll_btn1 = findViewById(R.id.ll_btn1);
        ll_btn2 = findViewById(R.id.ll_btn2);
        ll_btn1.setOnClickListener(this);
        ll_btn2.setOnClickListener(this);

        sqIsUpload = dataBean.getSqIsUpload();
        // Share of risk items among all items. For example, 3 risk and 9 normal gives 3/12 = 0.25,
        // shown as 25. The Double divisor forces floating division. If both counts are 0, the
        // result is NaN and the int cast turns it into 0.
        double manual = dataBean.getSqRiskNum() / Double.valueOf(dataBean.getSqRiskNum() + dataBean.getSqNormalNum());
        // Uploaded: the second circular bar carries the share, the count turns red and the time
        // line shows the reporting period.
        if (sqIsUpload == 1) {
            progressbar1.setVisibility(View.GONE);
            progressbar2.setVisibility(View.VISIBLE);
            progressbar2.setProgress((int) (manual * 100));
            tv_unusual1.setTextColor(Color.parseColor("#FF5757"));
            String quarter;
            // Quarters 1 to 4 map to a label. 0 or any other value leaves the label empty, so the
            // text ends in a bare slash after the year.
            switch (dataBean.getSqQuarter()) {
                case 0:
                    quarter = "";
                    break;
                case 1:
                    quarter = "第一季度";
                    break;
                case 2:
                    quarter = "第二季度";
                    break;
                case 3:
                    quarter = "第三季度";
                    break;
                case 4:
                    quarter = "第四季度";
                    break;
                default:
                    quarter = "";
                    break;
            }
            tv_time1.setText(dataBean.getSqYear() + "/" + quarter);
        } else {
            // Not uploaded: the first bar carries the same share, the count is blue and the line
            // asks the user to fetch, fill in and upload the report.
            progressbar1.setVisibility(View.VISIBLE);
            progressbar2.setVisibility(View.GONE);
            progressbar1.setProgress((int) (manual * 100));
            tv_unusual1.setTextColor(Color.parseColor("#4275FC"));
            tv_time1.setText("请先前往www.baidu.com下载 报告，填写后上传");
        }
        tv_unusual1.setText(String.valueOf(dataBean.getSqRiskNum()));


        dialog_progress1 = findViewById(R.id.dialog_progress1);
        dialog_progress2 = findViewById(R.id.dialog_progress2);
        dialog_progress3 = findViewById(R.id.dialog_progress3);

        tv_pro1 = findViewById(R.id.tv_pro1);
        tv_pro2 = findViewById(R.id.tv_pro2);
        tv_pro3 = findViewById(R.id.tv_pro3);

        // Each of the three bars below follows one pattern: the risky list size divided by the
        // risky plus non-risky sizes. A null list counts as 0. For 2 risky and 6 non-risky the bar
        // shows 25, and when both lists are null or empty the 0/0.0 NaN casts to 0.
        double a;
        double sdsfx = 0;
        double sdswfx = 0;
        if (dataBean.getSqSdsFx() != null) {
            sdsfx = dataBean.getSqSdsFx().size();
            tv_pro1.setText(String.valueOf((int) sdsfx));
        } else {
            tv_pro1.setText("0");
        }
        if (dataBean.getSqSdsNoFx() != null) {
            sdswfx = dataBean.getSqSdsNoFx().size();
        }
        a = sdsfx / Double.valueOf(sdsfx + sdswfx);
        dialog_progress1.setProgress((int) (a * 100));
        double zzsfx = 0;
        double zzswfx = 0;
        if (dataBean.getSqZzsFx() != null) {
            zzsfx = dataBean.getSqZzsFx().size();
            tv_pro2.setText(String.valueOf((int) zzsfx));
        } else {
            tv_pro2.setText("0");
        }
        if (dataBean.getSqZzsNoFx() != null) {
            zzswfx = dataBean.getSqZzsNoFx().size();
        }
        a = zzsfx / Double.valueOf(zzsfx + zzswfx);
        dialog_progress2.setProgress((int) (a * 100));
        double cwfx = 0;
        double cwwfx = 0;
        if (dataBean.getSqCwFx() != null) {
            cwfx = dataBean.getSqCwFx().size();
            tv_pro3.setText(String.valueOf((int) cwfx));
        } else {
            tv_pro3.setText("0");
        }
        if (dataBean.getSqCwNoFx() != null) {
            cwwfx = dataBean.getSqCwNoFx().size();
        }
        a = cwfx / Double.valueOf(cwfx + cwwfx);
        dialog_progress3.setProgress((int) (a * 100));

        // Stores tv_risk_title and takes its paint in one step. Filling and stroking at width 2
        // thickens the glyphs, so the title reads as bold.
        TextPaint tp2 = (tv_risk_title = findViewById(R.id.tv_risk_title)).getPaint();
        tp2.setStyle(Paint.Style.FILL_AND_STROKE);//设置填充方式为填充并描边
        tp2.setStrokeWidth(2);

        // A tap outside the dialog closes it without calling either listener.
        setCanceledOnTouchOutside(true);
        show();
    }


    @Override
    public void onClick(View v) {
        // The caller's listener runs before dismiss, so it still sees the dialog open. Clicks from
        // any other view id are ignored.
        switch (v.getId()) {
            case R.id.ll_btn1:
                listener1.onClick(v);
                dismiss();
                break;
            case R.id.ll_btn2:
                listener2.onClick(v);
                dismiss();
                break;
        }
    }
}
