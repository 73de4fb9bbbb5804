/*
 * Shows a photo picker grid for a feedback list of image paths, where an entry equal to "imgadd"
 * stands for the add-photo button. getItemViewType splits entries into photos (1) and the add cell
 * (2), and onCreateViewHolder inflates the matching layout. convert binds each kind of cell, and
 * onClick turns taps into OnPhotosAddedListener calls: onDeleted(position) for a photo's delete
 * control and onAdded() for the add cell.
 */
package com.galtalio.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.galtalio.R;
import com.galtalio.base.CsbaoRecyclerBaseAdapter;
import com.galtalio.base.CsbaoRecyclerViewHolder;
import com.galtalio.base.RVHolder;
import com.galtalio.csbaointerface.OnPhotosAddedListener;

import java.util.List;

public class SuggestionCallbackAdapter extends CsbaoRecyclerBaseAdapter<String> implements View.OnClickListener {
    private OnPhotosAddedListener listener;

    public SuggestionCallbackAdapter(Activity context,List<String> datas,OnPhotosAddedListener listener) {
        super(context, datas);

    this.listener = listener;

    }
    @Override
    public int getItemViewType(int position) {
        // String.valueOf also copes with a null entry, which becomes "null" and so counts as a
        // photo.
        if(TextUtils.equals("imgadd",String.valueOf(mDatas.get(position)))){
            return 2;
        }else
            return 1;
    }

    @Override
    public RVHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 1:
                // The layout is inflated with a null parent, so the root layout parameters from
                // the XML are not applied.
                view = inflater.inflate(R.layout.item_photos, null);
                break;
            case 2:
                view = inflater.inflate(R.layout.item_photos_add, null);
                break;
        }
        return new RVHolder(view,mContext);
    }

    @Override
    public void convert(final CsbaoRecyclerViewHolder holder, String path, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 1:
                holder.setGlideImage(mContext,R.id.iv_photo, path);
                holder.setOnClickListener(R.id.ll_del,this);
                // The position captured at bind time is what onDeleted receives later, so the list
                // has to be rebound after items are removed for the stored positions to stay in
                // step.
                holder.setTag(R.id.ll_del,R.drawable.audio_placeholder,position);
                break;
            case 2:
                // space_view is shown only when the add cell is the first entry, for example when
                // no photos have been picked yet.
                if(position == 0){
                    holder.setVisible(R.id.space_view,true);
                }else {
                    holder.setVisible(R.id.space_view,false);
                }
                LinearLayout linearLayout = (LinearLayout) holder.getConvertView();
                linearLayout.setTag(R.drawable.arrow_up,position);
                linearLayout.setOnClickListener(this);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the delete control has the id ll_del. Every other view wired to this listener,
        // which in practice is the add cell's root, falls to the default branch and requests a new
        // photo.
        switch (v.getId()){
            case R.id.ll_del:
                int tag = (int) v.getTag(R.drawable.audio_placeholder);
                listener.onDeleted(tag);
                break;
            default:
                listener.onAdded();
                break;
        }
    }
}
