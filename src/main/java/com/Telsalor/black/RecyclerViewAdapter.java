/*
 * Shows a list of image URLs as a grid. Each cell is inflated from recycler_item, and Glide loads
 * its URL into the cell's ImageView with a loading placeholder. A tap hands control back to
 * SecongPage: showInterstitial() runs first, then WallpaerPagerActivity starts with the extras
 * "pos" and "list". The item count always follows the size of the list given at construction.
 */
package com.Telsalor.black;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Grid cells of SecongPage, one per wallpaper URL. A tap counts toward the interstitial and opens
 * the pager at that position with the whole list.
 */
public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {
    /**
     * Held by reference, not copied, so later changes the caller makes to this list show up in
     * getItemCount() and in the "list" extra.
     */
    ArrayList<String> imgArrylist;
    SecongPage secongPage;

    public RecyclerViewAdapter(SecongPage secongPage, ArrayList<String> imgArrylist) {
        this.secongPage = secongPage;
        this.imgArrylist = imgArrylist;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the cell the parent's layout
        // params, while RecyclerView attaches the cell itself.
        View view = LayoutInflater.from(secongPage).inflate(R.layout.recycler_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Glide.with(activity) ties the load to the activity's lifecycle, and loading into a
        // recycled holder's view replaces the load that view had before.
        Glide.with(secongPage).load(imgArrylist.get(position))
                .placeholder(R.drawable.loading)
                .into(holder.imgItem);
        holder.imgItem.setOnClickListener(view -> {
            secongPage.showInterstitial();
            Intent intent = new Intent(secongPage, WallpaerPagerActivity.class);
            // Reads the position when the tap happens, not the position captured at bind time, so
            // a shifted holder reports its current slot. It is NO_POSITION (-1) if the item is
            // gone.
            intent.putExtra("pos", holder.getAdapterPosition());
            intent.putStringArrayListExtra("list", imgArrylist);
            secongPage.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return imgArrylist.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgItem;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            imgItem = itemView.findViewById(R.id.imgItem);
        }
    }
}
