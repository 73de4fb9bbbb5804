// Stand-in for Android-PickerView's com.bigkoo.pickerview.view.OptionsPickerView.
package com.bigkoo.pickerview.view;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.PickerOptions;

import java.util.List;

/**
 * One or two wheels under a bar of 取消 / title / 确定. The second wheel shows the list that
 * belongs to the first wheel's choice. 确定 hands the chosen indexes to the select listener.
 */
public class OptionsPickerView extends BasePickerView {
    private final LinearLayout content;
    private final WheelView wheel1, wheel2;
    private List<? extends List<?>> options2Items;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        content = new LinearLayout(options.context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(options.bgColor);

        LinearLayout bar = new LinearLayout(options.context);
        bar.setBackgroundColor(options.titleBgColor);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = barText("取消", options.cancelColor, 0);
        cancel.setOnClickListener(v -> dismiss());
        TextView submit = barText("确定", options.submitColor, 0);
        submit.setOnClickListener(v -> {
            returnData();
            dismiss();
        });
        bar.addView(cancel);
        bar.addView(barText(options.title, options.titleColor, 1));
        bar.addView(submit);
        content.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));

        LinearLayout wheels = new LinearLayout(options.context);
        wheel1 = newWheel(wheels);
        wheel2 = newWheel(wheels);
        wheel2.setVisibility(View.GONE);
        wheel1.setCurrentItem(options.option1);
        wheel2.setCurrentItem(options.option2);
        wheel1.setOnItemSelectedListener(index -> {
            showOptions2(0);
            notifyChange();
        });
        wheel2.setOnItemSelectedListener(index -> notifyChange());
        content.addView(wheels);
        setContent(content);
    }

    public void setPicker(List<?> options1Items) {
        setPicker(options1Items, null);
    }

    public void setPicker(List<?> options1Items, List<? extends List<?>> options2Items) {
        this.options2Items = options2Items;
        wheel1.setItems(options1Items);
        showOptions2(options.option2);
    }

    public void setSelectOptions(int option1) {
        wheel1.setCurrentItem(option1);
        showOptions2(0);
    }

    /** Hands the wheels' indexes to the select listener, as 确定 does. */
    public void returnData() {
        if (options.optionsSelectListener != null) {
            // The third index is always 0, because this stub has no third wheel, while the library
            // takes a third list. The library passes the view given to show(View) here, not the
            // content view.
            options.optionsSelectListener.onOptionsSelect(wheel1.getCurrentItem(), wheel2.getCurrentItem(), 0, content);
        }
    }

    private void showOptions2(int index) {
        int option1 = wheel1.getCurrentItem();
        boolean shown = options2Items != null;
        wheel2.setVisibility(shown ? View.VISIBLE : View.GONE);
        wheel2.setItems(shown && option1 < options2Items.size() ? options2Items.get(option1) : null);
        wheel2.setCurrentItem(index);
    }

    private void notifyChange() {
        if (options.optionsChangeListener != null) {
            options.optionsChangeListener.onOptionsSelectChanged(wheel1.getCurrentItem(), wheel2.getCurrentItem(), 0);
        }
    }

    private WheelView newWheel(LinearLayout parent) {
        WheelView wheel = new WheelView(options.context);
        wheel.setStyle(options.textSizeSp, options.lineSpacing, options.dividerColor, 0);
        parent.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    private TextView barText(String text, int color, float weight) {
        TextView view = new TextView(options.context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, weight > 0 ? 16 : 15);
        view.setGravity(Gravity.CENTER);
        view.setPadding(dp(15), 0, dp(15), 0);
        view.setLayoutParams(new LinearLayout.LayoutParams(weight > 0 ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, weight));
        return view;
    }

    private int dp(int value) {
        return Math.round(value * options.context.getResources().getDisplayMetrics().density);
    }
}
