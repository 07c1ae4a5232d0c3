/*
 * Shows the entries of all_sub_item as one-line rows inflated from list_festival. The row count
 * comes from all_sub_category_id, which must not be longer than all_sub_item. getView builds a new
 * row on every call. Whenever the position differs from lastPosition, it slides the row up with
 * up_from_bottom and scales the TextView in from its centre. lastPosition is instance state kept
 * across calls, so whether a row animates depends on the order in which the ListView asks for
 * positions.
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

public class ListViewAdapter3 extends BaseAdapter {

    private final ArrayList<String> all_sub_category_id;
    private final ArrayList<String> all_sub_item;
    private final Context context;
    LayoutInflater layoutInflater;

    public ListViewAdapter3(Context context, ArrayList<String> all_sub_category_id, ArrayList<String> all_sub_item) {
        this.context = context;
        this.all_sub_category_id = all_sub_category_id;
        this.all_sub_item = all_sub_item;
    }

    @Override
    public int getCount() {
        return all_sub_category_id.size();
    }

    @Override
    public Object getItem(int i) {
        // Hands back the index itself as an Integer, not the sub-item text.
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

        // This test and the next one together make any position other than the last one animate,
        // once per call. With lastPosition 2, a request for 3 enters here and stores 3.
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.up_from_bottom);
            rowView.startAnimation(animation);
            setScaleAnimation(holder.txt_name);
            lastPosition = position;

        }
        // Entered only for a smaller position, such as 1 after 3. A repeat request for 3 matches
        // neither test and is drawn without animation.
        if (position < lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.up_from_bottom);
            rowView.startAnimation(animation);
            setScaleAnimation(holder.txt_name);
            lastPosition = position;

        }
        holder.txt_name.setText(all_sub_item.get(position));
        return rowView;
    }

    /**
     * Starts at -1 so the first row requested, position 0, counts as new and animates.
     */
    int lastPosition = -1;
    private static final int FADE_DURATION = 700;

    private void setScaleAnimation(View view) {
        // Scales from 0 to 1 in both x and y around the view's midpoint; the duration is set to
        // 700 ms on the next line.
        ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(FADE_DURATION);
        view.startAnimation(anim);
    }

    static class Holder {
        TextView txt_name;
    }
}
