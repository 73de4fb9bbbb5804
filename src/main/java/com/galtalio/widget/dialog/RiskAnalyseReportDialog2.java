/*
 * Builds and shows a risk-report dialog from a RiskMainBean.DataBean, reading its unprefixed
 * fields (getRiskNum, getSdsFx, getCwNoFx and so on) and the shIsUpload flag. showDialog sets the
 * content layout, binds every view, computes the percentages and calls show(). The upload flag
 * decides between two circular bars, a red or blue risk count, and a period label or a prompt. The
 * two button rows forward their clicks to the stored listeners and then dismiss.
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
 * 风险分析报告dialog2
 */
public class RiskAnalyseReportDialog2 extends Dialog implements View.OnClickListener {

    private Activity mContext;
    private CircleProgressBar progressbar1, progressbar2;
    private TextView tv_pro1, tv_pro2, tv_pro3, tv_risk_title, tv_unusual1, tv_time1;
    private Window window = null;
    private View.OnClickListener listener1, listener2;
    private ProgressBar dialog_progress1, dialog_progress2, dialog_progress3;
    private TextView tv_content1;
    private LinearLayout ll_btn1, ll_btn2;

    /**
     * Read from the bean inside showDialog. Any value other than 1 is treated as not uploaded.
     */
    private int shIsUpload;//0 未上传  1 已上传

    private RiskMainBean.DataBean dataBean;

    /**
     * The int goes to Dialog as a theme resource id. The layout actually shown is the one passed
     * to showDialog. onClick invokes both listeners unchecked, so neither may be null.
     */
    public RiskAnalyseReportDialog2(Activity context, int layout, View.OnClickListener listener1,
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
     * Views exist only after setContentView, so all lookups follow it. Calling show() at the end
     * keeps a half-filled dialog from appearing.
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

        shIsUpload = dataBean.getShIsUpload();
        // Risk count over risk plus normal count, in floating point because of the Double divisor.
        // For example, 1 risk and 4 normal gives 0.2, drawn as 20. With both at 0, the NaN result
        // casts to 0.
        double manual = dataBean.getRiskNum() / Double.valueOf(dataBean.getRiskNum() + dataBean.getNormalNum());
        // Uploaded case: the second bar holds the share, the risk count is red and the time line
        // carries year and quarter.
        if (shIsUpload == 1) {
            progressbar1.setVisibility(View.GONE);
            progressbar2.setVisibility(View.VISIBLE);
            progressbar2.setProgress((int) (manual * 100));
            tv_unusual1.setTextColor(Color.parseColor("#FF5757"));
            String quarter;
            // Only 1 to 4 yield a quarter label. 0 and out-of-range values give an empty label,
            // leaving the year followed by a lone slash.
            switch (dataBean.getShQuarter()) {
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
            tv_time1.setText(dataBean.getShYear() + "/" + quarter);
        } else {
            // Not-uploaded case: the first bar holds the share, the count is blue and the line
            // urges uploading the statements.
            progressbar1.setVisibility(View.VISIBLE);
            progressbar2.setVisibility(View.GONE);
            progressbar1.setProgress((int) (manual * 100));
            tv_unusual1.setTextColor(Color.parseColor("#4275FC"));
            tv_time1.setText("上传报表分析，提升企业的涉税 统筹规划能力");
        }
        tv_unusual1.setText(String.valueOf(dataBean.getRiskNum()));


        dialog_progress1 = findViewById(R.id.dialog_progress1);
        dialog_progress2 = findViewById(R.id.dialog_progress2);
        dialog_progress3 = findViewById(R.id.dialog_progress3);

        tv_pro1 = findViewById(R.id.tv_pro1);
        tv_pro2 = findViewById(R.id.tv_pro2);
        tv_pro3 = findViewById(R.id.tv_pro3);

        // The three linear bars use one rule: risky size over risky plus non-risky size, with a
        // null list counted as 0. For example, 3 and 1 give 75. Two empty or null lists give NaN,
        // which the cast makes 0.
        double a;
        double sdsfx = 0;
        double sdswfx = 0;
        if (dataBean.getSdsFx() != null) {
            sdsfx = dataBean.getSdsFx().size();
            tv_pro1.setText(String.valueOf((int) sdsfx));
        } else {
            tv_pro1.setText("0");
        }
        if (dataBean.getSdsNoFx() != null) {
            sdswfx = dataBean.getSdsNoFx().size();
        }
        a = sdsfx / Double.valueOf(sdsfx + sdswfx);
        dialog_progress1.setProgress((int) (a * 100));
        double zzsfx = 0;
        double zzswfx = 0;
        if (dataBean.getZzsFx() != null) {
            zzsfx = dataBean.getZzsFx().size();
            tv_pro2.setText(String.valueOf((int) zzsfx));
        } else {
            tv_pro2.setText("0");
        }
        if (dataBean.getZzsNoFx() != null) {
            zzswfx = dataBean.getZzsNoFx().size();
        }
        a = zzsfx / Double.valueOf(zzsfx + zzswfx);
        dialog_progress2.setProgress((int) (a * 100));
        double cwfx = 0;
        double cwwfx = 0;
        if (dataBean.getCwFx() != null) {
            cwfx = dataBean.getCwFx().size();
            tv_pro3.setText(String.valueOf((int) cwfx));
        } else {
            tv_pro3.setText("0");
        }
        if (dataBean.getCwNoFx() != null) {
            cwwfx = dataBean.getCwNoFx().size();
        }
        a = cwfx / Double.valueOf(cwfx + cwwfx);
        dialog_progress3.setProgress((int) (a * 100));

        // Binds tv_risk_title and reuses its paint. FILL_AND_STROKE with width 2 thickens the
        // strokes to fake bold text.
        TextPaint tp2 = (tv_risk_title = findViewById(R.id.tv_risk_title)).getPaint();
        tp2.setStyle(Paint.Style.FILL_AND_STROKE);//设置填充方式为填充并描边
        tp2.setStrokeWidth(2);

        // Touching outside dismisses the dialog and bypasses both listeners.
        setCanceledOnTouchOutside(true);
        show();
    }


    @Override
    public void onClick(View v) {
        // Each matched button runs its listener first and then closes the dialog. Any other id
        // falls through with no effect.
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
