/*
 * Holds one banner page whose whole item view is an ImageView, so the constructor casts the root
 * view directly.
 */
package com.calrovex.onion.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public class BannerImageHolder extends RecyclerView.ViewHolder {

    public ImageView imageView;

    public BannerImageHolder(View view) {
        super(view);
        this.imageView = (ImageView) view;
    }
}
