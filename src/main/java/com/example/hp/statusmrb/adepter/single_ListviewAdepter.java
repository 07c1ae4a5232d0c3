/*
 * Lists status items, each showing all_sub_item text with the poster's name from all_sub_user_name
 * in a display_joke_category row. The count comes from all_sub_category_id, so all_sub_item and
 * all_sub_user_name must be at least that long. Every getView call inflates a new row. When the
 * position differs from lastPosition, the row slides up and both TextViews scale in from their
 * centres over 700 ms. lastPosition then takes the new position.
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

public class single_ListviewAdepter extends BaseAdapter {

    private final ArrayList<String> all_sub_category_id;
    private final ArrayList<String> all_sub_user_id;
    private final ArrayList<String> all_sub_user_name;
    private final ArrayList<String> all_sub_item;
    private final Context context;
    LayoutInflater layoutInflater;

    /**
     * The constructor takes ids first, then user ids, user names and finally the item texts.
     * Passing the name and item lists the other way round would put each name where the status
     * text belongs.
     */
    public single_ListviewAdepter(Context context, ArrayList<String> all_sub_category_id, ArrayList<String> all_sub_user_id, ArrayList<String> all_sub_user_name, ArrayList<String> all_sub_item) {
        this.context = context;
        this.all_sub_category_id = all_sub_category_id;
        this.all_sub_user_id = all_sub_user_id;
        this.all_sub_user_name = all_sub_user_name;
        this.all_sub_item = all_sub_item;
    }

    @Override
    public int getCount() {
        return all_sub_category_id.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position as an Integer, not the item at that index.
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
        View rowView = layoutInflater.inflate(R.layout.display_joke_category, parent, false);
        holder.txt_Status = rowView.findViewById(R.id.txt_Status);
        holder.txt_user_nm = rowView.findViewById(R.id.txt_user_nm);
        // Example: after position 6 was drawn, a request for 7 lands here, animates the row and
        // both text views, and sets lastPosition to 7.
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.up_from_bottom);
            rowView.startAnimation(animation);
            setScaleAnimation(holder.txt_Status);
            setScaleAnimation(holder.txt_user_nm);
            lastPosition = position;

        }
        // Reached for an earlier position, such as 4 after 7. Because the first block already
        // copied position into lastPosition, the two blocks are mutually exclusive, and a repeat
        // of the same position is not animated.
        if (position < lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.up_from_bottom);
            rowView.startAnimation(animation);
            setScaleAnimation(holder.txt_Status);
            setScaleAnimation(holder.txt_user_nm);
            lastPosition = position;

        }
        // all_sub_item goes to txt_Status and all_sub_user_name to txt_user_nm, both read at the
        // same index.
        holder.txt_Status.setText(all_sub_item.get(position));
        holder.txt_user_nm.setText(all_sub_user_name.get(position));
        return rowView;
    }

    int lastPosition = -1;
    /**
     * Duration in milliseconds for the scale-in built by setScaleAnimation.
     */
    private static final int FADE_DURATION = 700;

    private void setScaleAnimation(View view) {
        // Zero-to-full scale on x and y, pivoting on the view's centre; a separate instance per
        // view lets the two text views animate independently.
        ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(FADE_DURATION);
        view.startAnimation(anim);
    }

    static class Holder {
        TextView txt_Status, txt_user_nm;
    }
}
