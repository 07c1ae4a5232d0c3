/*
 * Displays sub-category names in list_festival rows. Rows are counted from sub_category_id and
 * labelled from sub_category_name at the same index, so the name list must be at least as long.
 * Each getView call inflates a fresh row. If the requested position is not the one stored in
 * lastPosition, the row plays up_from_bottom and its TextView scales in from the centre, then
 * lastPosition is updated.
 */
package com.example.hp.statusmrb.adepter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.hp.statusmrb.R;

import java.util.ArrayList;

public class ListViewAdapter_Status_Sub extends BaseAdapter {
    private final Context context;
    private final ArrayList<String> sub_category_id;
    private final ArrayList<String> sub_category_name;
    LayoutInflater layoutInflater;

    public ListViewAdapter_Status_Sub(Context context, ArrayList<String> sub_category_id, ArrayList<String> sub_category_name) {
        this.context = context;
        this.sub_category_id = sub_category_id;
        this.sub_category_name = sub_category_name;
    }

    @Override
    public int getCount() {
        return sub_category_id.size();
    }

    @Override
    public Object getItem(int i) {
        // Gives back the index as an Integer rather than the sub-category name.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        Holder holder = new Holder();
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = layoutInflater.inflate(R.layout.list_festival, parent, false);
        holder.txt_name = rowView.findViewById(R.id.txt_name);

        // From the initial lastPosition of -1, position 0 animates here and becomes the new last
        // position. Later, larger positions take the same path.
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.up_from_bottom);
            rowView.startAnimation(animation);
            setScaleAnimation(holder.txt_name);
            lastPosition = position;

        }
        // Covers scrolling back, such as position 1 after 4. The same position requested twice in
        // a row is left unanimated because neither comparison holds.
        if (position < lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.up_from_bottom);
            rowView.startAnimation(animation);
            setScaleAnimation(holder.txt_name);
            lastPosition = position;

        }
        holder.txt_name.setText(sub_category_name.get(position));
        return rowView;
    }

    /**
     * Shared by every getView call on this adapter instance; -1 makes position 0 count as new the
     * first time.
     */
    int lastPosition = -1;
    private static final int FADE_DURATION = 700;

    private void setScaleAnimation(View view) {
        // Scale factors go from 0.0 to 1.0 on both axes with the pivot at half the view's own
        // width and height, so the text grows outward from its middle.
        ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(FADE_DURATION);
        view.startAnimation(anim);
    }

    static class Holder {
        TextView txt_name;
    }
}
