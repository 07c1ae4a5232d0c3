/*
 * Builds ListView rows that each show an image loaded by URL with Picasso, that same URL as
 * caption text, and a user name. The row count comes from id, while img_url and uname are read at
 * the same index. All three lists must therefore be aligned: a shorter img_url or uname makes
 * getView throw IndexOutOfBoundsException. Each getView call inflates and fills a new row.
 */
package com.example.hp.statusmrb.adepter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.hp.statusmrb.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class All_Images_ListViewAdapter extends BaseAdapter {

    private final ArrayList<String> id;
    private final ArrayList<String> uname;
    public static int[] mThumbIds;
    private final Context context;
    private final ArrayList<String> img_url;
    LayoutInflater layoutInflater;
    View view;
    /**
     * Reassigned to a fresh Holder on every getView call, so it only ever refers to the row built
     * most recently.
     */
    private Holder holder;
    ImageLoader imageLoader = ImageLoader.getInstance(); // Get singleton instance
    DisplayImageOptions options;

    public All_Images_ListViewAdapter(Context context, ArrayList<String> id, ArrayList<String> img_url, ArrayList<String> user_name) {
        this.context = context;
        this.id = id;
        this.img_url = img_url;
        this.uname = user_name;
    }

    @Override
    public int getCount() {
        return id.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the boxed position, not a list entry, so callers that need data must index the
        // lists themselves.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        holder = new Holder();
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = layoutInflater.inflate(R.layout.display_selected_all_image_item, parent, false);
        holder.txt_name = rowView.findViewById(R.id.txt_name);
        holder.tv_img_uname = rowView.findViewById(R.id.tv_img_uname);
        holder.imageView = rowView.findViewById(R.id.thumbImage);
        // The img_url entry is shown here as text and is also passed to Picasso below as the image
        // URL.
        holder.txt_name.setText(img_url.get(position));
        holder.tv_img_uname.setText(uname.get(position));

        Picasso.with(context).load(img_url.get(position)).into(holder.imageView);

        return rowView;
    }

    static class Holder {
        TextView txt_name;
        TextView tv_img_uname;
        ImageView imageView;
    }
}
