package com.galtalio.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.galtalio.R;

public class TopTipsDialog extends Dialog implements View.OnClickListener {
	private Activity mContext;
	private String title,msg;
	private TextView tvTitle,tvMsg;
	public TopTipsDialog(Activity context, int theme, String title, String msg) {
		super(context, theme);
		mContext = context;
		this.title = title;
		this.msg = msg;
	}

	private Window window = null;
	private Handler handler;
	private final Runnable dismissTask = new Runnable() {
		@Override
		public void run() {
			if (!mContext.isDestroyed()) {
				dismiss();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	/**
	 * The layout must contain tvTitle and tvMsg. The content is reset on every call.
	 */
	public void showDialog(int layout) {
		setContentView(layout);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvMsg = (TextView) findViewById(R.id.tvMsg);
		tvTitle.setText(title);
		tvMsg.setText(msg);
		getWindow().setGravity(Gravity.TOP);
		show();
		// Binds to the calling thread's Looper, so call this on the UI thread. Dismisses after
		// 5000 ms after the latest call, even if the dialog was already closed, unless the activity is destroyed.
		if (handler == null) {
			handler = new Handler();
		}
		handler.removeCallbacks(dismissTask);
		handler.postDelayed(dismissTask, 5000);
	}

	@Override
	public void onClick(View v) {
	}

}
