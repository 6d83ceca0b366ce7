/*
 * Checks ChannelDialogFragment's two channel lists: tapping a selected channel moves it to the
 * unselected list. Closing the dialog reports both lists to the change listener before the dismiss
 * listener runs. The dialog gets a height and two parcelable channel lists as arguments and is
 * shown through the activity's fragment manager. Its selected list is laid out by hand so that its
 * rows exist to be tapped.
 */
package com.qualeno.global.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.qualeno.global.R;
import com.qualeno.newsmain.Main.model.ChannelItemEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChannelDialogFragmentTest {

    @Test
    public void tappedChannelMovesToTheOtherListAndDismissReportsBothLists() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Bundle args = new Bundle();
        args.putInt("height", 800);
        args.putParcelableArrayList("selected", channels("recommend", "global"));
        args.putParcelableArrayList("unselected", channels("car"));
        List<List<ChannelItemEntity>> reported = new ArrayList<>();
        // A one-element array lets the lambda record a result: whether the change had already been
        // reported when dismissal ran.
        boolean[] dismissed = {false};
        ChannelDialogFragment dialog = new ChannelDialogFragment();
        dialog.setOnChannelChangeListener((join, left) -> {
            reported.add(join);
            reported.add(left);
        });
        dialog.setOnDialogDismissListener(d -> dismissed[0] = !reported.isEmpty());
        dialog.setArguments(args);
        dialog.show(activity.getSupportFragmentManager(), null);
        // Runs the pending fragment transaction so the dialog and its views exist.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView selected = layOut(dialog.getDialog().findViewById(R.id.channel_selected));
        // Taps recommend, the first selected channel.
        selected.getChildAt(0).performClick();
        dialog.getDialog().findViewById(R.id.channel_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, reported.size());
        assertEquals("global", keys(reported.get(0)));
        // The moved channel joins the end of the unselected list, after car.
        assertEquals("car,recommend", keys(reported.get(1)));
        assertTrue("dismiss listener runs after the change is reported", dismissed[0]);
    }

    private static RecyclerView layOut(View view) {
        // Width is fixed at 480 and height capped at 800, so the RecyclerView measures and creates
        // its rows.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 480, view.getMeasuredHeight());
        return (RecyclerView) view;
    }

    private static ArrayList<ChannelItemEntity> channels(String... keys) {
        ArrayList<ChannelItemEntity> list = new ArrayList<>();
        for (String key : keys) {
            ChannelItemEntity item = new ChannelItemEntity();
            item.key = key;
            item.display_name = key;
            list.add(item);
        }
        return list;
    }

    /**
     * Joins the keys with commas in list order, with no leading comma; an empty list gives an
     * empty string.
     */
    private static String keys(List<ChannelItemEntity> list) {
        StringBuilder text = new StringBuilder();
        for (ChannelItemEntity item : list) {
            text.append(text.length() == 0 ? "" : ",").append(item.key);
        }
        return text.toString();
    }
}
