/*
 * Inflates the shared network-error layout once and switches that one root view between two
 * states: a no-network message with a reload hint and image, or a bare 404 label with its own
 * image. Each show method sets all three texts and the image. It blanks the texts its state does
 * not use, so the two methods can be called in any order without leaving text from the other
 * state.
 */
package com.qualeno.baseui.customView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualeno.baseui.R;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;

public class EmptyView {
    private View rootView;
    private TextView descText;//无网络
    private TextView subDescText;//请点击界面重新加载
    private WscnImageView imageView;
    private TextView emptyDescText;

    /**
     * Inflated with attachToRoot false, so whoever receives the returned view must add it to a
     * parent.
     */
    public EmptyView(ViewGroup parent) {
        rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.base_network_error_view, parent, false);
        descText = rootView.findViewById(R.id.desc1);
        subDescText = rootView.findViewById(R.id.desc2);
        imageView = rootView.findViewById(R.id.image);
        emptyDescText = rootView.findViewById(R.id.emptyDesc);
    }

    public View showNetworkError() {
        descText.setText(ResourceUtils.getString(R.string.base_no_network_and_click_agian));
        subDescText.setText(ResourceUtils.getString(R.string.base_click_and_reload));
        emptyDescText.setText("");
        ImageLoader.loadImage(R.drawable.network_error, imageView, 0);
        return rootView;
    }

    /**
     * Clears both texts left by showNetworkError, which in turn clears emptyDescText.
     */
    public View show404() {
        // Only emptyDescText is shown here; the other two texts are blanked.
        descText.setText("");
        subDescText.setText("");
        ImageLoader.loadImage(R.drawable.error_404, imageView, 0);
        emptyDescText.setText("404");
        return rootView;
    }
}
