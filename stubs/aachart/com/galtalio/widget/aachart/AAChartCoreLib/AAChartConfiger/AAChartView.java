// Stand-in for the AAChartCore chart library's AAChartView, which renders charts in a web page. A
// plain stand-in: no chart is drawn and no script runs; it keeps the model it was given and tells
// its callback that loading finished.
package com.galtalio.widget.aachart.AAChartCoreLib.AAChartConfiger;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

/**
 * Extends plain View, while the library's AAChartView extends WebView, so WebView methods used on
 * the library view do not exist here.
 */
public class AAChartView extends View {
    public interface AAChartViewCallBack {
        void chartViewDidFinishLoad(AAChartView aaChartView);

        void chartViewMoveOverEventMessage(AAChartView aaChartView, AAMoveOverEventMessageModel messageModel);
    }

    public AAChartViewCallBack callBack;
    /** The model of the last aa_drawChartWithChartModel. */
    public AAChartModel chartModel;

    public AAChartView(Context context) {
        super(context);
    }

    public AAChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Keeps the model; the callback set by then hears chartViewDidFinishLoad on the main thread. */
    public void aa_drawChartWithChartModel(AAChartModel chartModel) {
        this.chartModel = chartModel;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callBack != null) {
                callBack.chartViewDidFinishLoad(this);
            }
        });
    }

    /** There is no script engine here: the script is not run. */
    public void aa_evaluateTheJavaScriptStringFunction(String javaScript) {
    }
}
