/*
 * Renders status rows, each showing add_status text and a user_name in a display_joke_category
 * layout. getCount uses main_status_id, while getView reads add_status and user_name at the same
 * position, so both of those must be at least as long. On every call where the position differs
 * from lastPosition, the row slides up and both TextViews scale in together. lastPosition persists
 * across calls.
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

public class ListViewAdapter4 extends BaseAdapter {

    private final ArrayList<String> main_status_id;
    private final ArrayList<String> add_status;
    private final ArrayList<String> user_id;
    private final ArrayList<String> user_name;
    private final Context context;
    LayoutInflater layoutInflater;

    /**
     * The parameters run main_status_id, user_id, user_name, add_status. This order differs from
     * the field declarations, and swapping user_name and add_status at a call site would swap the
     * two texts on screen.
     */
    public ListViewAdapter4(Context context, ArrayList<String> main_status_id, ArrayList<String> user_id, ArrayList<String> user_name, ArrayList<String> add_status) {
        this.context = context;
        this.main_status_id = main_status_id;
        this.user_id = user_id;
        this.user_name = user_name;
        this.add_status = add_status;
    }

    @Override
    public int getCount() {
        return main_status_id.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position as an Integer, not the status text.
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
        holder.txt_name = rowView.findViewById(R.id.txt_Status);
        holder.txt_user_nm = rowView.findViewById(R.id.txt_user_nm);
        // With lastPosition 4, a request for 5 enters here, animates the row and both text views,
        // and records 5.
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.up_from_bottom);
            rowView.startAnimation(animation);
            setScaleAnimation(holder.txt_name);
            setScaleAnimation(holder.txt_user_nm);
            lastPosition = position;

        }
        // Handles a smaller position, such as 2 after 5. Since the block above already updated
        // lastPosition, only one block runs per call, and an unchanged position skips animation.
        if (position < lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.up_from_bottom);
            rowView.startAnimation(animation);
            setScaleAnimation(holder.txt_name);
            setScaleAnimation(holder.txt_user_nm);
            lastPosition = position;

        }
        // add_status fills txt_name, which is bound to the view id txt_Status, and user_name fills
        // txt_user_nm.
        holder.txt_name.setText(add_status.get(position));
        holder.txt_user_nm.setText(user_name.get(position));
        return rowView;
    }

    int lastPosition = -1;
    private static final int FADE_DURATION = 700;

    private void setScaleAnimation(View view) {
        // Each call builds its own ScaleAnimation, so the two text views get independent 700 ms
        // scale-ins from their own centres that start together.
        ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(FADE_DURATION);
        view.startAnimation(anim);
    }

    static class Holder {
        TextView txt_name, txt_user_nm;
    }
}
