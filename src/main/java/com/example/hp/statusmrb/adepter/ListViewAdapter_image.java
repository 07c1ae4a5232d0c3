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

/**
 * Image list adapter; img_url and img_name are read per index while the count comes from id, so all
 * three must be aligned.
 */
public class ListViewAdapter_image extends BaseAdapter {

    private final ArrayList<String> id;
    private final ArrayList<String> img_url, img_name;
    private final Context context;
    LayoutInflater layoutInflater;
    ImageLoader imageLoader = ImageLoader.getInstance(); // Get singleton instance
    DisplayImageOptions options;

    public ListViewAdapter_image(Context context, ArrayList<String> id, ArrayList<String> img_url, ArrayList<String> img_name) {
        this.context = context;
        this.id = id;
        this.img_url = img_url;
        this.img_name = img_name;
    }

    @Override
    public int getCount() {
        // If img_url or img_name is shorter than id, getView throws IndexOutOfBoundsException.
        return id.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A new row is inflated every call and convertView is ignored.
        Holder holder = new Holder();
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = layoutInflater.inflate(R.layout.display_image_item_file, parent, false);
        holder.txt_name = rowView.findViewById(R.id.txt_name);
        holder.tv_img_name = rowView.findViewById(R.id.tv_img_name);
        holder.imageView = rowView.findViewById(R.id.thumbImage);
        // The img_url entry serves both as the caption and as the URL Picasso loads below.
        holder.txt_name.setText(img_url.get(position));
        holder.tv_img_name.setText(img_name.get(position));

        // Loads asynchronously into the freshly inflated ImageView.
        Picasso.with(context).load(img_url.get(position)).into(holder.imageView);

        return rowView;
    }

    static class Holder {
        TextView txt_name, tv_img_name;
        ImageView imageView;
    }
}
