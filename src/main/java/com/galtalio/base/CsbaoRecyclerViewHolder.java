/*
 * Wraps one list item's root view so adapters can fill it in without repeated tree searches: each
 * child is found by id once, cached in a sparse array, and then changed through chainable setters
 * for text, images, visibility, tags, listeners and Glide loads. getHolder keeps the holder in the
 * root view's tag, so a recycled view brings its cache with it. Every setter returns the holder,
 * so calls like holder.setText(a, s).setVisible(b, false) can be chained.
 */
package com.galtalio.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.util.Linkify;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.galtalio.R;
import com.galtalio.adapter.BusiInfoAdapter;
import com.galtalio.bean.BusiInfoMoreBean;
import com.galtalio.bean.BusiInfomationDetailBean;
import com.galtalio.util.OtfUtils;
import com.galtalio.widget.GridLinearLayoutManager;
import com.galtalio.widget.MyRecyclerView;

import java.util.ArrayList;

public class CsbaoRecyclerViewHolder<T> {
    /**
     * Child views keyed by id, filled lazily by get; the key is the same id passed to
     * findViewById.
     */
    private SparseArray<View> viewHolder;
    /**
     * Root item view; its tag holds this holder after getHolder returns.
     */
    private View view;
    private Context mContext;
    private Glide mGlide;

    /**
     * The root's tag must be null or a holder, because any other tag object makes the cast throw
     * ClassCastException.
     */
    public static CsbaoRecyclerViewHolder getHolder(Context context, View convertView) {
        CsbaoRecyclerViewHolder viewHolder;
        viewHolder = (CsbaoRecyclerViewHolder) convertView.getTag();
        if (viewHolder == null) {
            viewHolder = new CsbaoRecyclerViewHolder(context, convertView);
            // This runs after the constructor has set the tag to the sparse array, so the holder
            // replaces it; the next getHolder call on the same view finds the holder and skips
            // construction.
            convertView.setTag(viewHolder);
        }
        return viewHolder;
    }

    private CsbaoRecyclerViewHolder(Context context, View convertView) {
        this.view = convertView;
        this.mContext = context;
        this.mGlide = Glide.get(context);
        viewHolder = new SparseArray<>();
        convertView.setTag(viewHolder);
    }

    /**
     * On a miss, searches the root once and stores the result; an unknown id yields null, which is
     * stored and searched again on the next call, and the setters below then throw
     * NullPointerException.
     */
    public <T extends View> T get(int viewId) {
        View view = viewHolder.get(viewId);
        if (view == null) {
            view = this.view.findViewById(viewId);
            viewHolder.put(viewId, view);
        }
        // The cast is unchecked here; a wrong view type fails with ClassCastException where the
        // caller assigns the result, for example a plain ImageView passed to the RoundedImageView
        // setters.
        return (T) view;
    }

    public View getConvertView() {
        return view;
    }

    public ImageView getImageView(int viewId) {
        return get(viewId);
    }

    public TextView getTextView(int viewId) {
        return get(viewId);
    }

    public EditText getEditText(int viewId) {
        return get(viewId);
    }


    public LinearLayout getLinearLayout(int viewId) {
        return get(viewId);
    }

    public RelativeLayout getRelativeLayout(int viewId) {
        return get(viewId);
    }

    public MyRecyclerView getMyRecyclerView(int viewId) {
        return get(viewId);
    }




    public CsbaoRecyclerViewHolder setText(int viewId, CharSequence value) {
        TextView view = getTextView(viewId);
        view.setText(value);
        return this;
    }
    public CsbaoRecyclerViewHolder setTextMedium(int viewId) {
        TextView view = getTextView(viewId);
        OtfUtils.setMedium(view);
        return this;
    }

    public CsbaoRecyclerViewHolder setEditText(int viewId, CharSequence value) {
        EditText view = getEditText(viewId);
        view.setText(value);
        // Places the cursor after the last character, so a value of "abc" gives selection 3; a
        // null value throws before this line.
        view.setSelection(value.length());
        return this;
    }

    public CsbaoRecyclerViewHolder setEditTextState(int viewId, boolean isEnabled) {
        EditText view = getEditText(viewId);
        view.setEnabled(isEnabled);
        return this;
    }

    /**
     * setFlags replaces every paint flag rather than adding one, so passing only
     * Paint.STRIKE_THRU_TEXT_FLAG also clears flags such as anti-aliasing.
     */
    public CsbaoRecyclerViewHolder setTextViewPaint(int viewId, int linestate) {
        TextView tv = getTextView(viewId);
        tv.getPaint().setFlags(linestate);
        return this;
    }

    /**
     * Same flag replacement as setTextViewPaint.
     */
    public CsbaoRecyclerViewHolder setTextFlag(int viewId, int linestate) {
        TextView tv = getTextView(viewId);
        tv.getPaint().setFlags(linestate);
        return this;
    }

    public CsbaoRecyclerViewHolder setRoundedBorderColor(int viewId, int resColor) {
        RoundedImageView view = get(viewId);
        view.setBorderColor(resColor);
        return this;
    }

    /**
     * Java picks this overload for any int argument, so setText(id, 5) looks up string resource 5
     * instead of showing "5".
     */
    public CsbaoRecyclerViewHolder setText(int viewId, int textId) {
        TextView view = getTextView(viewId);
        view.setText(textId);
        return this;
    }

    public CsbaoRecyclerViewHolder setHtmlText(int viewId, String value) {
        TextView view = getTextView(viewId);
        view.setText(Html.fromHtml(value));
        return this;
    }

    public CsbaoRecyclerViewHolder setImageResource(int viewId, int resId) {
        ImageView view = get(viewId);
        view.setImageResource(resId);
        return this;
    }

    public CsbaoRecyclerViewHolder setImageDrawable(int viewId, Drawable drawable) {
        ImageView view = get(viewId);
        view.setImageDrawable(drawable);
        return this;
    }

    public CsbaoRecyclerViewHolder setRoundImageDrawable(int viewId, Drawable drawable) {
        RoundedImageView view = get(viewId);
        view.setImageDrawable(drawable);
        return this;
    }

    public CsbaoRecyclerViewHolder setLayoutParams(int viewId, ViewGroup.LayoutParams params) {
        get(viewId).setLayoutParams(params);
        return this;
    }

    public ViewGroup.LayoutParams getLayoutParams(int viewId) {
        return get(viewId).getLayoutParams();
    }

    public CsbaoRecyclerViewHolder setImageBitmap(int viewId, Bitmap bitmap) {
        ImageView view = get(viewId);
        view.setImageBitmap(bitmap);
        return this;
    }
    public CsbaoRecyclerViewHolder setImageBitmapV(ImageView imgV, Bitmap bitmap) {
        imgV.setImageBitmap(bitmap);
        return this;
    }

    public CsbaoRecyclerViewHolder setRoundImageBitmap(int viewId, Bitmap bitmap) {
        RoundedImageView view = get(viewId);
        view.setImageBitmap(bitmap);
        return this;
    }

    public CsbaoRecyclerViewHolder setScaleType(int viewId, ImageView.ScaleType scaleType) {
        ImageView view = get(viewId);
        view.setScaleType(scaleType);
        return this;
    }


    public CsbaoRecyclerViewHolder setBackgroundColor(int viewId, int color) {
        View view = get(viewId);
        view.setBackgroundColor(color);
        return this;
    }

    public CsbaoRecyclerViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        View view = get(viewId);
        view.setBackgroundResource(backgroundRes);
        return this;
    }

    public CsbaoRecyclerViewHolder setEnabled(int viewId, boolean enable) {
        View view = get(viewId);
        view.setEnabled(enable);
        return this;
    }

    public CsbaoRecyclerViewHolder setTextColor(int viewId, int textColor) {
        TextView view = getTextView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    /**
     * The single-float TextView.setTextSize reads the size in scaled pixels (sp).
     */
    public CsbaoRecyclerViewHolder setTextSize(int viewId, float size) {
        TextView view = getTextView(viewId);
        view.setTextSize(size);
        return this;
    }

    /**
     * Takes a color resource id and resolves it through the stored context, unlike setTextColor,
     * which takes the color value itself.
     */
    public CsbaoRecyclerViewHolder setTextColorRes(int viewId, int textColorRes) {
        TextView view = getTextView(viewId);
        view.setTextColor(mContext.getResources().getColor(textColorRes));
        return this;
    }


    public CsbaoRecyclerViewHolder setAlpha(int viewId, float value) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            get(viewId).setAlpha(value);
        } else {
            // Older platforms have no View.setAlpha, so a frozen animation fakes it
            AlphaAnimation alpha = new AlphaAnimation(value, value);
            // A zero duration together with fillAfter leaves the given alpha applied once the
            // animation ends.
            alpha.setDuration(0);
            alpha.setFillAfter(true);
            get(viewId).startAnimation(alpha);
        }
        return this;
    }


    /**
     * INVISIBLE hides the view but keeps its layout space; setVisible uses GONE, which removes the
     * space as well.
     */
    public CsbaoRecyclerViewHolder setInVisible(int viewId, boolean isVisible) {
        get(viewId).setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    public CsbaoRecyclerViewHolder setVisible(int viewId, boolean isVisible) {
        get(viewId).setVisibility(isVisible ? View.VISIBLE : View.GONE);
        return this;
    }


    public CsbaoRecyclerViewHolder linkify(int viewId) {
        TextView view = getTextView(viewId);
        // Turns every kind of link that Linkify can detect in the current text into a clickable
        // span.
        Linkify.addLinks(view, Linkify.ALL);
        return this;
    }

    public CsbaoRecyclerViewHolder setTypeface(Typeface typeface, int... viewIds) {
        // An empty id list changes nothing; each listed view gets the typeface and keeps its other
        // paint flags, because the subpixel flag is ORed in.
        for (int viewId : viewIds) {
            TextView view = getTextView(viewId);
            view.setTypeface(typeface);
            view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }
        return this;
    }

    public CsbaoRecyclerViewHolder setTag(int viewId, Object tag) {
        View view = get(viewId);
        view.setTag(tag);
        return this;
    }

    public CsbaoRecyclerViewHolder setTag(int viewId, int key, Object tag) {
        View view = get(viewId);
        view.setTag(key, tag);
        return this;
    }

    public CsbaoRecyclerViewHolder setChecked(int viewId, boolean isChecked) {
        // The view must implement Checkable, otherwise this cast throws.
        Checkable view = (Checkable) get(viewId);
        view.setChecked(isChecked);
        return this;
    }

    /**
     * Uses the passed context for Glide rather than the stored one; FIT_XY stretches the image to
     * the view's bounds without keeping its aspect ratio.
     */
    public CsbaoRecyclerViewHolder setImageIcon(Context mContext, int viewId, String path) {
        RoundedImageView view = get(viewId);
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(mContext).load(path).into(view);
        return this;
    }

    public CsbaoRecyclerViewHolder setGlideImage(Context mContext, int viewId, String path) {
        ImageView view = get(viewId);
        // Crops to fill the view, shows a fixed color while loading, and caches both the source
        // and the transformed image on disk.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.color.color_f6)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(mContext).load(path).apply(options).into(view);
        return this;
    }

    public CsbaoRecyclerViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        get(viewId).setOnClickListener(listener);
        return this;
    }

    public CsbaoRecyclerViewHolder setBusiInfoMyRecyclerView(Activity mContext, int viewID, ArrayList<BusiInfoMoreBean.BusiInfoMore> datas, BusiInfomationDetailBean busiInfomationDetailBean,String recomend){
        MyRecyclerView myRecyclerView= getMyRecyclerView(viewID);
        // Four columns with scrolling turned off, so the nested list does not scroll on its own.
        GridLinearLayoutManager gridLinearLayoutManager = new GridLinearLayoutManager(mContext,4);
        gridLinearLayoutManager.setScrollEnabled(false);
        myRecyclerView.setLayoutManager(gridLinearLayoutManager);
        // A new adapter is made on every call, replacing whatever adapter the list held from an
        // earlier bind.
        BusiInfoAdapter infoAdapter = new BusiInfoAdapter(mContext, datas, R.layout.item_busiinfo,busiInfomationDetailBean,recomend);
        myRecyclerView.setAdapter(infoAdapter);
        return this;
    }

}
