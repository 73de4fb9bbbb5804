package com.galtalio.ui.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtalio.R;
import com.galtalio.base.CsbaoBaseActivity;
import com.galtalio.util.QMUIStatusBarHelper;

public class CopyRightSearchDetailActivity extends CsbaoBaseActivity {

	private RelativeLayout rl_back;
	private TextView tv_title;

	private TextView tv_content1;
	private TextView tv_content2;
	private TextView tv_content3;
	private TextView tv_content4;
	private TextView tv_content5;
	private TextView tv_content6;
	private TextView tv_content7;
	private TextView tv_content8;

	private String crType;
	private String Name;
	private String Category;
	private String Owner;
	private String RegisterNo;
	private String RegisterDate;
	private String FinishDate;
	private String PublishDate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_copyrightsearchdetail);
		//let statusbar light for dark
		QMUIStatusBarHelper.setStatusBarLightMode(this);
	}

	@Override
	public void initView() {
		rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		tv_title = (TextView) findViewById(R.id.tv_title);

		tv_content1 = (TextView) findViewById(R.id.tv_content1);
		tv_content2 = (TextView) findViewById(R.id.tv_content2);
		tv_content3 = (TextView) findViewById(R.id.tv_content3);
		tv_content4 = (TextView) findViewById(R.id.tv_content4);
		tv_content5 = (TextView) findViewById(R.id.tv_content5);
		tv_content6 = (TextView) findViewById(R.id.tv_content6);
		tv_content7 = (TextView) findViewById(R.id.tv_content7);
		tv_content8 = (TextView) findViewById(R.id.tv_content8);
	}

	@Override
	public void setListener() {
		rl_back.setOnClickListener(this);
	}

	@Override
	public void getData() {
		tv_title.setText("著作权详情");

		// Every value comes from the Intent; nothing is loaded from the network here.
		crType = getIntent().getStringExtra("crType");
		Name = getIntent().getStringExtra("Name");
		Category = getIntent().getStringExtra("Category");
		Owner = getIntent().getStringExtra("Owner");
		RegisterNo = getIntent().getStringExtra("RegisterNo");
		RegisterDate = getIntent().getStringExtra("RegisterDate");
		FinishDate = getIntent().getStringExtra("FinishDate");
		PublishDate = getIntent().getStringExtra("PublishDate");

		// crType is shown as received, without the "-" fallback the other fields get.
		tv_content1.setText(crType);
		if (!TextUtils.isEmpty(Name)) {
			tv_content2.setText(Name);
		} else {
			tv_content2.setText("-");
		}
		if (!TextUtils.isEmpty(Category)) {
			tv_content3.setText(Category);
		} else {
			tv_content3.setText("-");
		}
		if (!TextUtils.isEmpty(Owner)) {
			tv_content4.setText(Owner);
		} else {
			tv_content4.setText("-");
		}
		if (!TextUtils.isEmpty(RegisterNo)) {
			tv_content5.setText(RegisterNo);
		} else {
			tv_content5.setText("-");
		}
		// A date longer than ten characters keeps its first ten, so a 19-character value shows
		// characters 0 to 9; a value of ten characters or fewer shows "-", the same as an empty
		// one.
		if (!TextUtils.isEmpty(RegisterDate)) {
			if (RegisterDate.length() > 10) {
				tv_content6.setText(RegisterDate.substring(0, 10));
			} else {
				tv_content6.setText("-");
			}
		} else {
			tv_content6.setText("-");
		}
		if (!TextUtils.isEmpty(FinishDate)) {
			// Same ten-character rule as the registration date.
			if (FinishDate.length() > 10) {
				tv_content7.setText(FinishDate.substring(0, 10));
			} else {
				tv_content7.setText("-");
			}
		} else {
			tv_content7.setText("-");
		}
		if (!TextUtils.isEmpty(PublishDate)) {
			// Same ten-character rule as the registration date.
			if (PublishDate.length() > 10) {
				tv_content8.setText(PublishDate.substring(0, 10));
			} else {
				tv_content8.setText("-");
			}
		} else {
			tv_content8.setText("-");
		}
	}


	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			// Back only closes this screen; nothing is returned to the caller.
			case R.id.rl_back:
				finish();
				break;
			default:
				break;
		}

	}
}
