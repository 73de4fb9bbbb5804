/*
 * Binds person summary rows to a list capped at four rows: positions 0 to 2 use a detailed layout
 * and position 3 a "more" layout. getItemViewType works out the type from the position and stores
 * it in the itemType field. onCreateViewHolder and convert both read that field, so they rely on
 * the type having just been computed for the same position. convert fills the detailed rows from
 * each item's nested list and tags every row with its item and type. onClick reads those tags back
 * to call the listener or open a screen.
 */
package com.galtalio.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.galtalio.R;
import com.galtalio.base.CsbaoRecyclerBaseAdapter;
import com.galtalio.base.CsbaoRecyclerViewHolder;
import com.galtalio.base.RVHolder;
import com.galtalio.bean.IncludeJsonBean3;
import com.galtalio.csbaointerface.On2StringListener;
import com.galtalio.ui.main.CorrelationComActivity2;
import com.galtalio.ui.main.EnterPersonActivity;
import com.galtalio.util.InfoConfig;

import java.util.List;

public class OpernameAdapter extends CsbaoRecyclerBaseAdapter<IncludeJsonBean3.IncludeJson2> implements View.OnClickListener {

    /**
     * Called with two empty strings when a detailed row is tapped and the stored vipType is "0".
     */
    private On2StringListener listener;
    /**
     * Last type worked out by getItemViewType; shared by getItemViewType, onCreateViewHolder and
     * convert.
     */
    private int itemType;

    public OpernameAdapter(Activity context, List<IncludeJsonBean3.IncludeJson2> mDatas, int layoutId, On2StringListener listener) {
        super(context, mDatas, layoutId);
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 to 2 give type 1 and later positions give type 2. Since getItemCount caps
        // the list at four, only position 3 can be type 2.
        if (position > 2) {
            itemType = 2;
        } else {
            itemType = 1;
        }
        return itemType;
    }

    @Override
    public RVHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // The layout comes from the itemType field, not the viewType argument, so it matches
        // whatever type getItemViewType last returned; any other value leaves view null.
        switch (itemType) {
            case 1:
                view = mContext.getLayoutInflater().inflate(R.layout.item_opernamebusi, null);
                break;
            case 2:
                view = mContext.getLayoutInflater().inflate(R.layout.item_opernamebusi_more, null);
                break;
        }
        return new RVHolder(view, null);
    }

    @Override
    public void convert(CsbaoRecyclerViewHolder holder, IncludeJsonBean3.IncludeJson2 item, int position) {
        // The type is worked out again here because the field may hold another position's type by
        // now. Only type 1 rows get text; type 2 rows get only the click tags below.
        itemType = getItemViewType(position);
        switch (itemType) {
            case 1:
                // The icon shows the first character of the name; a null or empty name leaves both
                // views as they were.
                if (!TextUtils.isEmpty(item.opername)) {
                    holder.setText(R.id.tv_icon, item.opername.substring(0, 1));
                    holder.setText(R.id.tv_OperName, item.opername);
                }
                if (!TextUtils.isEmpty(item.sumSize)) {
                    holder.setText(R.id.tv_about_com, Html.fromHtml("TA有<font color='#578aff'> " + item.sumSize + " </font>家法人公司"));
                }
                holder.setTextMedium(R.id.tv_icon);
                holder.setTextMedium(R.id.tv_OperName);
                holder.setTextMedium(R.id.tv_about_com);
                // Sum of the size counts of every nested entry except the last, shown as the
                // "other" count; each non-blank size must parse as an integer. For sizes "3", "2",
                // "4" it ends at 5, while the last entry's 4 goes into tv_tips1.
                int pageIndex = 0;
                // Text is set only on the last pass; earlier passes only add to pageIndex, and an
                // empty list sets no tip text at all.
                for (int i = 0; i < item.list.size(); i++) {
                    if (item.list.size() > 1) {
                        if (i != item.list.size() - 1) {
                            if (!TextUtils.isEmpty(item.list.get(i).size)) {
                                pageIndex += Integer.valueOf(item.list.get(i).size);
                            }
                        }
                    }
                    if (i == item.list.size() - 1) {
                        holder.setText(R.id.tv_tips1, Html.fromHtml(item.list.get(i).province + "<font color='#578aff'> " + item.list.get(i).size + " </font>家"));
                        // With several entries, the last entry's name is cut to five characters
                        // plus "..等" when longer than five. With a single entry the suffix is
                        // "..", and the other two tips are cleared.
                        if (item.list.size() > 1) {
                            StringBuffer buffer = new StringBuffer();
                            if (!TextUtils.isEmpty(item.list.get(i).name) && item.list.get(i).name.length() > 5) {
                                holder.setText(R.id.tv_tips2, buffer.append(item.list.get(i).name.subSequence(0, 5)).append("..等").toString());
                            } else {
                                holder.setText(R.id.tv_tips2, item.list.get(i).name);
                            }
                            // tv_tips4 is set only when the second-to-last entry's name is longer
                            // than six characters, cut to six plus "..等".
                            if (pageIndex > 0) {
                                holder.setText(R.id.tv_tips3, Html.fromHtml("其他<font color='#578aff'> " + pageIndex + " </font>家"));
                                StringBuffer buffer2 = new StringBuffer();
                                if (!TextUtils.isEmpty(item.list.get(item.list.size() - 2).name) && item.list.get(item.list.size() - 2).name.length() > 6) {
                                    holder.setText(R.id.tv_tips4, buffer2.append(item.list.get(item.list.size() - 2).name.subSequence(0, 6)).append("..等").toString());
                                }
                            }
                        } else if (item.list.size() == 1) {
                            StringBuffer buffer = new StringBuffer();
                            if (!TextUtils.isEmpty(item.list.get(i).name) && item.list.get(i).name.length() > 5) {
                                holder.setText(R.id.tv_tips2, buffer.append(item.list.get(i).name.subSequence(0, 5)).append("..").toString());
                            } else {
                                holder.setText(R.id.tv_tips2, item.list.get(i).name);
                            }
                            holder.setText(R.id.tv_tips3, "");
                            holder.setText(R.id.tv_tips4, "");
                        }
                    }
                }
                break;
        }

        // The root view of both layouts must be a LinearLayout. The two drawable resource ids
        // serve only as unique tag keys that onClick reads back.
        LinearLayout ll_view = (LinearLayout) holder.getConvertView();
        ll_view.setOnClickListener(this);
        ll_view.setTag(R.drawable.corners_white, item);
        ll_view.setTag(R.drawable.sel_qq, itemType);
    }

    @Override
    public int getItemCount() {
        if (mDatas.size() > 4) {
            return 4;
        } else {
            return super.getItemCount();
        }
    }

    @Override
    public void onClick(View v) {
        // Nothing happens unless toLogin() returns false. On a type 1 row, vipType "0" calls the
        // listener. Type "1" opens CorrelationComActivity2 with the first nested name, when
        // present, and the person name. Any other vipType does nothing. A type 2 row opens
        // EnterPersonActivity with the stored keyword.
        if (!toLogin()) {
            int type = (int) v.getTag(R.drawable.sel_qq);
            switch (type) {
                case 1:
                    String vipType = InfoConfig.getData(mContext, "vipType", "");
                    switch (vipType) {
                        case "0":
                            listener.onClick("", "");
                            break;
                        case "1":
                            IncludeJsonBean3.IncludeJson2 item = (IncludeJsonBean3.IncludeJson2) v.getTag(R.drawable.corners_white);
                            Intent intent = new Intent(mContext, CorrelationComActivity2.class);
                            if (item.list.size() > 0 && !TextUtils.isEmpty(item.list.get(0).name)) {
                                intent.putExtra("searchKey", item.list.get(0).name);
                            }
                            intent.putExtra("personName", item.opername);
                            mContext.startActivity(intent);
                            break;
                    }
                    break;
                case 2:
                    Intent intent = new Intent(mContext, EnterPersonActivity.class);
                    intent.putExtra("keyword", InfoConfig.getData(mContext, "keyword", ""));
                    mContext.startActivity(intent);
                    break;
            }
        }
    }
}
