/*
 * Draws a fixed row of five stars and keeps the chosen rating as the number of lit stars. Tapping
 * the star at zero-based position n calls setRating(n + 1). That call redraws all stars and
 * reports the new value to the listener.
 */
package ru.dalnedor.otf.x2.adapters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ru.dalnedor.otf.listeners.ItemClickListener;
import ru.dalnedor.otf.prefs.ColorPrefs;
import ru.dalnedor.shaurma1.R;

public class RatingAdapter extends RecyclerView.Adapter<RatingAdapter.StarViewHolder> {
    /**
     * Number of lit stars. Taps set it from 1 to 5, and 0 means no star is lit.
     */
    private int rating = 0;
    private ItemClickListener<Integer> listener;

    public RatingAdapter(ItemClickListener<Integer> listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public StarViewHolder onCreateViewHolder(
        @NonNull ViewGroup parent, int viewType
    ) {
        return new StarViewHolder(LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_rating_star, parent, false));
    }

    @Override
    public void onBindViewHolder(StarViewHolder holder, int position) {
        // The star at position p is lit when p < rating. For example, rating 3 lights positions 0,
        // 1 and 2, and positions 3 and 4 get the divider color.
        holder.starView.setColorFilter(
            position >= rating ? ColorPrefs.getDividerColor() : Color.parseColor("#feba00")
        );
    }

    @Override
    public int getItemCount() {
        return 5;
    }

    public void setRating(int value) {
        rating = value;
        notifyDataSetChanged();
        // The listener fires on every setRating call, including calls made from code and not only
        // taps.
        listener.onItemClick(value);
    }

    public int getRating() {
        return rating;
    }

    class StarViewHolder extends RecyclerView.ViewHolder {
        private ImageView starView;

        private StarViewHolder(@NonNull View view) {
            super(view);
            starView = view.findViewById(R.id.ivStar);
            view.setOnClickListener(this::onStarClick);
        }

        private void onStarClick(View view) {
            // Positions 0 to 4 become ratings 1 to 5.
            setRating(getAdapterPosition() + 1);
        }
    }
}
