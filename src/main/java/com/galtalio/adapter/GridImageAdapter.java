/*
 * Backs a photo-picking grid. getItemCount adds one trailing add tile while the list holds fewer
 * than selectMax entries, and onBindViewHolder spots that tile because its position equals
 * list.size(). The add tile calls the listener's onAdded. Each photo tile loads its path with
 * Glide, and its delete button removes the entry from the list before calling the listener's
 * onDeleted. setList keeps the caller's list reference, so removals made here also show in the
 * caller's list.
 */
package com.galtalio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galtalio.R;
import com.galtalio.csbaointerface.OnPhotosAddedListener;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * The chosen pictures, each with a delete button, followed by an add tile while fewer than the
 * maximum are chosen.
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    private final Context context;
    private final OnPhotosAddedListener listener;
    /**
     * Starts empty so getItemCount works before setList is called; with nothing chosen the grid
     * shows only the add tile.
     */
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * Example: with selectMax 9 and 9 photos there are 9 tiles and no add tile; with 8 photos
     * there are also 9 tiles, the last being the add tile.
     */
    private int selectMax = 9;

    /** chooseMode is the picker's media type; the tiles show pictures whatever it is. */
    public GridImageAdapter(Context context, int chooseMode, OnPhotosAddedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    @Override
    public int getItemCount() {
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_gridimage, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        boolean isAdd = position == list.size();
        holder.tv_add.setVisibility(isAdd ? View.VISIBLE : View.GONE);
        holder.iv_img.setVisibility(isAdd ? View.GONE : View.VISIBLE);
        holder.tv_del.setVisibility(isAdd ? View.GONE : View.VISIBLE);
        if (isAdd) {
            holder.itemView.setOnClickListener(v -> listener.onAdded());
            return;
        }
        // Clears any click listener a recycled add tile left behind, so tapping a photo tile
        // outside its delete button does nothing.
        holder.itemView.setOnClickListener(null);
        Glide.with(context).load(list.get(position).getPath()).into(holder.iv_img);
        holder.tv_del.setOnClickListener(v -> {
            // Reads the holder's position at tap time, because the bound position goes stale once
            // earlier tiles are deleted; NO_POSITION means the holder no longer maps to data.
            int index = holder.getAdapterPosition();
            if (index != RecyclerView.NO_POSITION) {
                list.remove(index);
                // A full refresh, because removing a photo can also bring the add tile back at the
                // end.
                notifyDataSetChanged();
                listener.onDeleted(index);
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView iv_img;
        final TextView tv_del;
        final TextView tv_add;

        ViewHolder(View view) {
            super(view);
            iv_img = view.findViewById(R.id.iv_img);
            tv_del = view.findViewById(R.id.tv_del);
            tv_add = view.findViewById(R.id.tv_add);
        }
    }
}
