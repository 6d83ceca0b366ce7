/*
 * Builds a fixed load-failure state view from the same error layout that EmptyView uses. The
 * constructor inflates the layout without attaching it, puts a fixed "OOPS!" title and a
 * string-resource description into it and loads the load-error drawable. After that, getView
 * returns that one prepared instance.
 */
package com.qualeno.baseui.customView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualeno.baseui.R;
import com.qualeno.baseui.callback.StateViewProvider;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;

public class NetworkErrorView implements StateViewProvider {
    /**
     * Package-private, so code in this package can change the texts or image after construction.
     */
    View rootView;
    TextView titleText;
    TextView descText;
    WscnImageView imageView;

    public NetworkErrorView(ViewGroup parent) {
        rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.base_network_error_view, parent, false);
        titleText = rootView.findViewById(R.id.desc1);
        descText = rootView.findViewById(R.id.desc2);
        imageView = rootView.findViewById(R.id.image);
        titleText.setText("OOPS!");
        descText.setText(ResourceUtils.getString(R.string.base_trump_says_can_t_into));
        ImageLoader.loadImage(R.drawable.load_error, imageView, 0);
    }


    @Override
    public View getView() {
        return rootView;
    }
}
