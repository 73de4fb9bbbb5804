/*
 * Shows a confirmation dialog with two buttons. The constructor only stores the text and the
 * confirm listener. showDialog inflates the given layout, which must contain tv_content, tv_cancel
 * and tv_confirm, and then shows the dialog. Cancel only closes it; confirm runs the listener and
 * then closes it.
 */
package com.galtalio.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.galtalio.R;

// 两个按钮的dialog
public class TwoTitlesAlertDialog extends Dialog implements View.OnClickListener {
	private Activity mContext;
	private String content;
	private View.OnClickListener listener;
	private TextView tv_confirm,tv_cancel, tv_content,tv_btn1;
	public TwoTitlesAlertDialog(Activity context, int theme, String content, View.OnClickListener onClickListener) {
		super(context, theme);
		mContext = context;
		listener = onClickListener;
		this.content = content;
	}

	private Window window = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	public void showDialog(int layout) {
		setContentView(layout);
		tv_content = (TextView) findViewById(R.id.tv_content);
		tv_content.setText(content);
		tv_cancel = (TextView) findViewById(R.id.tv_cancel);
		tv_confirm = (TextView) findViewById(R.id.tv_confirm);

		tv_cancel.setOnClickListener(this);
		tv_confirm.setOnClickListener(this);
		// Touching outside is ignored, but back still closes the dialog because cancelable stays
		// at its default.
		setCanceledOnTouchOutside(false);
		show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_cancel:
				dismiss();
				break;
			case R.id.tv_confirm:
				// The listener runs before dismiss, so it gets the confirm view while the dialog
				// is still showing.
				listener.onClick(v);
				dismiss();
				break;
			default:
				break;
		}
	}
}
