/*
 * Supplies the grid cells for a list of nearby places, each cell showing the place's image with
 * its name label hidden. The constructor keeps the caller's list as the visible list and copies
 * its entries into a separate full list. filter() empties the visible list, refills it from that
 * copy with the matching places and asks the grid to redraw. Because the visible list is the
 * caller's own list object, filtering also changes that list as the caller sees it.
 */
package com.renranix.routefinder.gps.navigation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class NearbyGridAdapter extends BaseAdapter {


    public NearbyGridAdapter(Context context, List<NearbyPlace> nearby_places) {
        super();
        this.context = context;
        this.visibleItems = nearby_places;
        inflater = LayoutInflater.from(context);
        allItems = new ArrayList<NearbyPlace>();
        allItems.addAll(nearby_places);
    }

    private Context context;

    private List<NearbyPlace> visibleItems = null;
    private ArrayList<NearbyPlace> allItems;
    private LayoutInflater inflater;

    public final class ViewHolder {
        TextView label;
        ImageView icon;
    }

    /**
     * Matching is a case-insensitive substring test on the name, using the default locale; for
     * example "caf" keeps "Cafe" and "Cafeteria" but drops "Bar". An empty query restores every
     * place. charText must not be null, since toLowerCase is called on it first.
     */
    public final void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        visibleItems.clear();
        if (charText.length() == 0) {
            visibleItems.addAll(allItems);
        }
        else
        {
            for (NearbyPlace wp : allItems)
            {
                if (wp.name.toLowerCase(Locale.getDefault())
                        .contains(charText))
                {
                    visibleItems.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return visibleItems.size();
    }

    @Override
    public final Object getItem(int i) {
        return visibleItems.get(i);
    }

    @Override
    public final long getItemId(int i) {
        // The id is the position in the filtered list, so the same place can get a different id
        // after filter() runs.
        return i;
    }

    @SuppressLint({"ViewHolder", "InflateParams"})
    @Override
    public final View getView(int i, View view, ViewGroup viewgroup) {
        ViewHolder holder = new ViewHolder();
        // A new cell is inflated on every call and the passed-in view is not used.
        view = inflater.inflate(R.layout.adapter_nearby_grid, null);
        holder.label = view.findViewById(R.id.nearby_label_grid);
        holder.icon = view.findViewById(R.id.nearby_imageview_grid);
        holder.label.setText(visibleItems.get(i).name);
        holder.icon.setImageResource(visibleItems.get(i).imageResId);
        // The name is still set, but the label is hidden, so only the icon shows.
        holder.label.setVisibility(View.GONE);
        return view;
    }
}
