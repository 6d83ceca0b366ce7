/*
 * Shows picked images as tiles with a trailing add tile, and routes taps on them. Data items are
 * cast to DiscussImageEntity, and view type 1 marks the slot one past the last image. Tapping an
 * image opens the gallery route with every image and the tapped index. Taps on a close button or
 * on the add tile go to the base adapter's onItemClick, and the close path first tags the button
 * view with imageTag.
 */
package com.qualeno.global.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualeno.baseui.adapter.BaseRecycleAdapter;
import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.manager.NightModeManager;
import com.qualeno.global.R;
import com.qualeno.global.model.ImageEntity;
import com.qualeno.global.model.comment.DiscussImageEntity;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.router.RouterUtils;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;

import java.util.ArrayList;

public class ImageAddAdapter extends BaseRecycleAdapter {
    /**
     * Set as the tag of a tapped close button before onItemClick runs; this adapter never tags the
     * add tile's item view.
     */
    public int imageTag = 1;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindHolder((ThemeDiscussImageHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public ThemeDiscussImageHolder createHolder(ViewGroup parent, int viewType) {
        return new ThemeDiscussImageHolder(parent.getContext());
    }

    // An extra "add" tile is appended while fewer than 9 images are present.
    @Override
    public int getItemCount() {
        // With 3 images the count is 4 and position 3 is the add tile; with 9 images the count
        // stays 9 and no add tile is shown.
        int size = super.getItemCount();
        if (size < 9) {
            return size + 1;
        }
        return size;
    }

    @Override
    public int getItemViewType(int position) {
        // Position equal to the image count is the slot after the last image; once 9 images are
        // present that position is never requested.
        if (position == super.getItemCount()) {
            return 1;
        }
        return super.getItemViewType(position);
    }

    public void bindHolder(final ThemeDiscussImageHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        if (itemViewType == 0) {
            holder.bindData((DiscussImageEntity) getItem(position));
            // Listeners are reassigned on every bind because a recycled holder can switch between
            // the image and add roles.
            holder.itemView.setOnClickListener(view -> onImageClick(holder, view));
            holder.closeButton.setOnClickListener(v -> onCloseClick(holder, v));
        } else if (itemViewType == 1) {
            // The drawable is picked when the tile binds, so it follows the night-mode state at
            // that moment.
            holder.setPlaceholder(NightModeManager.isNightMode() ? R.drawable.theme_post_add_night : R.drawable.theme_post_add);
            holder.itemView.setOnClickListener(view -> onAddClick(holder, view));
            // Clearing the listener stops a holder that last showed an image from reporting close
            // taps while it is the add tile.
            holder.closeButton.setOnClickListener(null);
        }
    }

    private void onImageClick(ThemeDiscussImageHolder holder, View v) {
        // getAdapterPosition gives the holder's current position even after items shift, so the
        // gallery opens at the right image.
        openGallery(v.getContext(), holder.getAdapterPosition());
    }

    // The tag marks the click as coming from the close button.
    private void onCloseClick(ThemeDiscussImageHolder holder, View v) {
        v.setTag(imageTag);
        onItemClick(v, holder);
    }

    private void onAddClick(ThemeDiscussImageHolder holder, View v) {
        onItemClick(v, holder);
    }

    private void openGallery(Context context, int position) {
        Bundle bundle = new Bundle();
        // The loop runs over the data list only, so the add tile is never sent; each entry pairs
        // the full uri with its 256x256 resized url.
        ArrayList<ImageEntity> imagesListEntity = new ArrayList<>(getData().size());
        for (int i = 0; i < getData().size(); i++) {
            imagesListEntity.add(new ImageEntity(
                    ((DiscussImageEntity) getItem(i)).uri,
                    thumbnailUrl(((DiscussImageEntity) getItem(i)).uri)
            ));
        }
        bundle.putParcelableArrayList("imagesListEntity", imagesListEntity);
        bundle.putInt("index", position);

        RouterUtils.openWithBundle("wscn://qualeno.com/imagegallery", context, bundle);
    }

    private static String thumbnailUrl(String uri) {
        // Shared with bindData, so the grid tiles and the gallery thumbnails use the same resized
        // url.
        return ImageUrlUtils.getResizedUrl(uri, 256, 256);
    }

    /**
     * One holder type serves both roles: setPlaceholder hides the close button and bindData shows
     * it.
     */
    static class ThemeDiscussImageHolder extends BaseRecycleViewHolder<DiscussImageEntity> {

        private WscnImageView imageView;
        public ImageView closeButton;

        public ThemeDiscussImageHolder(final Context context) {
            super(context);
            imageView = itemView.findViewById(R.id.imageView);
            closeButton = itemView.findViewById(R.id.btnClose);
        }

        private void setPlaceholder(int resId) {
            ImageLoader.loadImage(resId, imageView, 0);
            closeButton.setVisibility(View.GONE);
        }

        @Override
        public void bindData(DiscussImageEntity entity) {
            ImageLoader.loadImage(thumbnailUrl(entity.uri), imageView, 0);
            closeButton.setVisibility(View.VISIBLE);
        }

        @Override
        public int getLayoutId() {
            return R.layout.global_recycler_item_add_image;
        }
    }
}
