/*
 * Serves a spinner from the list its creator passes in. setItems refills that same list in place
 * instead of replacing it, so anyone holding the list sees the new items, and then notifies the
 * spinner. Each row shows String.valueOf of its item, so the item's toString decides the text, and
 * a null item shows as "null".
 */
package app.player.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The stream spinner's rows: one line per video or audio stream (its format and quality).
 */
public class VideoListAdapter extends BaseAdapter {
    public final Activity activity;
    public final ArrayList<Object> items;

    public VideoListAdapter(Activity activity, ArrayList<Object> items) {
        this.activity = activity;
        this.items = items;
    }

    /**
     * Refills the list given at construction, which the picker reads the selection from.
     */
    public void setItems(ArrayList<Object> newItems) {
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable across setItems.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bind(position, convertView, parent, android.R.layout.simple_spinner_item);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bind(position, convertView, parent, android.R.layout.simple_spinner_dropdown_item);
    }

    public View bind(int position, View convertView, ViewGroup parent, int layout) {
        // Both spinner layouts have a TextView at their root, so a recycled view is reused as it
        // is and the cast holds.
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(layout, parent, false));
        view.setText(String.valueOf(items.get(position)));
        return view;
    }
}
