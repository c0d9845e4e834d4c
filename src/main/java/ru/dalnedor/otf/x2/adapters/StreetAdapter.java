/*
 * Supplies street suggestions to a list-based view from a remote street search. For each non-null
 * constraint, the Filter calls the search service on its worker thread. publishResults then swaps
 * in the returned streets on the main thread. Each row is the platform one-line dropdown item,
 * colored with ColorPrefs text and background colors.
 */
package ru.dalnedor.otf.x2.adapters;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import ru.dalnedor.otf.App;
import ru.dalnedor.otf.core.model.Street;
import ru.dalnedor.otf.core.model.request.SearchStreetRequest;
import ru.dalnedor.otf.prefs.ColorPrefs;

public class StreetAdapter extends BaseAdapter implements Filterable {
    /**
     * Starts empty and is replaced only by a search result that is not empty.
     */
    private List<Street> items = new ArrayList<>();

    /**
     * execute() blocks until the network call finishes, so this must run off the main thread, as
     * performFiltering does. It returns the streets on success. An HTTP failure, an unsuccessful
     * body, null streets or an IOException all give an empty list instead, so this method never
     * returns null.
     */
    private List<Street> fetchStreets(String searchStreet) {
        try {
            var search = App.Companion.resolveService().searchStreet(
                new SearchStreetRequest(searchStreet)
            ).execute();

            if (search.isSuccessful()) {
                if (search.body().isSuccess()) {
                    if (search.body().getStreets() != null) {
                        return search.body().getStreets();
                    }
                } else {
                    // Only a reply the server marks as failed is logged. HTTP-level failures fall
                    // through silently to the empty list.
                    Log.e("OTF_StreetAdapter", search.body().errDescription);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return new ArrayList<>();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // A null constraint leaves values null and count 0, which publishResults handles
                // the same as no match.
                if (constraint != null) {
                    List<Street> streets = fetchStreets(constraint.toString());

                    results.values = streets;
                    results.count = streets.size();
                }
                return results;
            }

            @Override
            protected void publishResults(
                CharSequence constraint, FilterResults results
            ) {
                // With zero results the previous items stay and the view is only invalidated. For
                // example, a query returning three streets replaces items, while a later query
                // returning none keeps those three.
                if (results != null && results.count > 0) {
                    items = (List<Street>) results.values;
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Street getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so it does not follow a street from one search to the next.
        return i;
    }

    @Override
    public View getView(
        int i, View view, ViewGroup viewGroup
    ) {
        // Reuses the given view when there is one. Text and colors are set every time because a
        // reused row still shows the previous street.
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext())
                .inflate(android.R.layout.simple_dropdown_item_1line, viewGroup, false);
        }

        var textView = (TextView) view.findViewById(android.R.id.text1);
        textView.setText(getItem(i).getName());
        textView.setTextColor(ColorPrefs.getBackgroundTextColor(viewGroup.getContext()));
        textView.setBackgroundColor(ColorPrefs.getBackgroundColor(viewGroup.getContext()));

        return view;
    }
}
