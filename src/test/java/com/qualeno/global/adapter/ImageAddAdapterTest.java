/*
 * Checks ImageAddAdapter in a three-column grid hosted by MainActivity. Picked images come first,
 * each with a close button, followed by an add tile while fewer than nine are picked. The close
 * button reports the view's tag, the item and its position to the item listener. Tapping an image
 * opens the gallery route with every picked image and the tapped index. The host activity is torn
 * down after each test.
 */
package com.qualeno.global.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qualeno.baseui.ViewTestSupport;
import com.qualeno.global.R;
import com.qualeno.global.model.comment.DiscussImageEntity;
import com.qualeno.news.MainActivity;

import org.junit.After;
import org.junit.Test;
import android.content.Intent;
import com.qualeno.global.model.ImageEntity;
import com.qualeno.global.router.RouteRegistry;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImageAddAdapterTest {
    private ActivityController<MainActivity> host;

    /**
     * The host leaves ActivityStack, which outlives a test.
     */
    @After
    public void closeHost() {
        host.pause().stop().destroy();
    }


    /**
     * Builds count images with distinct uris, so the gallery's list can be matched by uri.
     */
    private static List<DiscussImageEntity> images(int count) {
        List<DiscussImageEntity> images = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            DiscussImageEntity image = new DiscussImageEntity();
            image.uri = "https://img.test/" + i + ".jpg";
            images.add(image);
        }
        return images;
    }

    @Test
    public void pickedImagesThenAnAddTileWhileFewerThanNine() {
        // The grid is shown in this activity, whose started intents the gallery check reads.
        host = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = host.get();
        RecyclerView grid = new RecyclerView(activity);
        grid.setLayoutManager(new GridLayoutManager(activity, 3));
        ImageAddAdapter adapter = new ImageAddAdapter();
        grid.setAdapter(adapter);
        List<DiscussImageEntity> picked = images(2);
        adapter.setData(picked);
        // Holds the tag, item and position from the last listener call; an array is used because a
        // Java lambda captures only effectively final variables.
        Object[] clicked = new Object[3];
        adapter.setOnItemClickListener((view, item, position) -> {
            clicked[0] = view.getTag();
            clicked[1] = item;
            clicked[2] = position;
        });
        activity.setContentView(grid);
        ViewTestSupport.layout(grid);

        // Two images plus the add tile.
        assertEquals(3, grid.getChildCount());
        assertEquals(View.VISIBLE, grid.getChildAt(1).findViewById(R.id.btnClose).getVisibility());
        View addTile = grid.getChildAt(2);
        // The add tile hides its close button and shows the theme_post_add drawable.
        assertEquals(View.GONE, addTile.findViewById(R.id.btnClose).getVisibility());
        assertEquals(R.drawable.theme_post_add,
                shadowOf(((ImageView) addTile.findViewById(R.id.imageView)).getDrawable()).getCreatedFromResId());

        grid.getChildAt(1).findViewById(R.id.btnClose).performClick();
        // The view handed to the listener carries the adapter's imageTag.
        assertEquals(adapter.imageTag, clicked[0]);
        assertSame(picked.get(1), clicked[1]);
        assertEquals(1, clicked[2]);

        // A tap on an image opens this route, so the route is registered first.
        RouteRegistry.register("wscn://qualeno.com/imagegallery", MainActivity.class);
        grid.getChildAt(1).performClick();
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals("wscn://qualeno.com/imagegallery", gallery.getStringExtra("url"));
        // The gallery starts at the tapped position and receives all picked images, not only the
        // tapped one.
        assertEquals(1, gallery.getIntExtra("index", -1));
        ArrayList<ImageEntity> shown = gallery.getParcelableArrayListExtra("imagesListEntity");
        assertEquals(picked.get(1).uri, shown.get(1).uri);
        assertEquals(2, shown.size());

        // At nine images the add tile is dropped, so the ninth cell is an image with its close
        // button.
        adapter.setData(images(9));
        ViewTestSupport.layout(grid);
        assertEquals(9, grid.getChildCount());
        assertEquals(View.VISIBLE, grid.getChildAt(8).findViewById(R.id.btnClose).getVisibility());
    }
}
