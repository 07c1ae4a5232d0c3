/*
 * Turns parallel category id and name lists into ListView rows, each a TextView showing the name
 * at that position. Every getView call inflates a new list_festival row. When the position differs
 * from the last one drawn, it plays a slide-up animation on the row and a scale-in on the text.
 * The count is taken from category_id, so category_name must be at least as long.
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

public class ListViewAdapter extends BaseAdapter {

    private final ArrayList<String> category_id;
    private final ArrayList<String> category_name;
    private final Context context;
    LayoutInflater layoutInflater;

    public ListViewAdapter(Context context, ArrayList<String> category_id, ArrayList<String> category_name) {
        this.context = context;
        this.category_id = category_id;
        this.category_name = category_name;

    }

    @Override
    public int getCount() {
        return category_id.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position as an Integer rather than the category at that index.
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

        // Starting from lastPosition -1, position 0 enters here and records 0. Moving down to
        // position 5 also animates and records 5.
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.up_from_bottom);
            rowView.startAnimation(animation);
            setScaleAnimation(holder.txt_name);
            lastPosition = position;

        }
        // Runs when an earlier position is requested, for example 3 after 5. The first block has
        // already set lastPosition to position, so both blocks never run in the same call.
        // Redrawing the last position animates nothing.
        if (position < lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.up_from_bottom);
            rowView.startAnimation(animation);
            setScaleAnimation(holder.txt_name);
            lastPosition = position;

        }
        holder.txt_name.setText(category_name.get(position));
        return rowView;
    }

    int lastPosition = -1;
    private static final int FADE_DURATION = 700;

    private void setScaleAnimation(View view) {
        // Grows the view from zero to full size on both axes, pivoting on its own centre (0.5, 0.5
        // relative to self), over FADE_DURATION milliseconds.
        ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(FADE_DURATION);
        view.startAnimation(anim);
    }

    static class Holder {
        TextView txt_name;
    }
}
