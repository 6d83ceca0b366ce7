/*
 * Checks that a list page built from one custom model shows a placeholder row until the model
 * publishes data, and then shows the row type that data names. SectionPage hands
 * BaseRecycleFragment its single SectionModel, and Row tells the list to draw it with RowHolder.
 * combineData publishes a one-item list, after which a fresh layout replaces the placeholder.
 */
package com.qualeno.baseui;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Parcel;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.adapter.holder.DefaultRecycleHolder;
import com.qualeno.baseui.base.BaseRecycleFragment;
import com.qualeno.baseui.custom.CustomModelContract;
import com.qualeno.baseui.customView.PullToRefreshSwipeRecyclerView;
import com.qualeno.fund2.custom.BaseCustomModel;
import com.qualeno.news.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CustomModelListTest {
    private ActivityController<MainActivity> host;

    /**
     * The host leaves ActivityStack, which outlives a test.
     */
    @After
    public void closeHost() {
        host.pause().stop().destroy();
    }


    /**
     * A model whose data is the single object given to combineData; its parcel methods write
     * nothing.
     */
    static class SectionModel extends BaseCustomModel {
        SectionModel(LifecycleOwner owner) {
            super(owner);
        }

        @Override
        public void combineData(Object data) {
            // A one-element list, so the page shows exactly one row for it.
            setValue(Collections.singletonList(data));
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    public static class Row implements CustomModelContract {
        final String text;

        Row(String text) {
            this.text = text;
        }

        @Override
        public Class<? extends BaseRecycleViewHolder<? extends Object>> getHolderClass() {
            // The list makes this holder for the row; the row gives header id 0 and no sticky
            // holder.
            return RowHolder.class;
        }

        @Override
        public void bindCustomModel(BaseCustomModel customModel) {
        }

        @Override
        public long getHeaderId() {
            return 0;
        }

        @Override
        public Class<? extends BaseRecycleViewHolder<? extends Object>> getStickyHolderClass() {
            return null;
        }
    }

    public static class RowHolder extends BaseRecycleViewHolder<Row> {
        public RowHolder(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            // The row reuses this layout, whose root must be a TextView for bindData's cast of
            // rootView.
            return R.layout.base_view_load_more_footer;
        }

        @Override
        public void bindData(Row row) {
            ((TextView) rootView).setText(row.text);
        }
    }

    public static class SectionPage extends BaseRecycleFragment {
        /**
         * Made with the page as owner when the page is constructed, so the test can reach it
         * through page.model.
         */
        final SectionModel model = new SectionModel(this);

        @Override
        public List<BaseCustomModel> buildModels() {
            // Sets the placeholder height checked below, 120.
            model.setDefaultHeight(120);
            List<BaseCustomModel> models = new ArrayList<>();
            models.add(model);
            return models;
        }
    }

    @Test
    public void placeholderRowUntilTheModelPublishesItsRows() {
        host = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = host.get();
        SectionPage page = new SectionPage();
        activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, page).commitNow();
        // Lays out at 480x800 so the recycler creates its child views.
        ViewTestSupport.layout(page.getView());
        RecyclerView recycler = ((PullToRefreshSwipeRecyclerView) page.getView().findViewById(R.id.ptrRecyclerView)).getCustomRecycleView();
        // Before any data there is one placeholder row, drawn by DefaultRecycleHolder.
        assertEquals(1, recycler.getChildCount());
        View placeholder = recycler.getChildAt(0);
        assertEquals(View.VISIBLE, placeholder.getVisibility());
        assertEquals(120, placeholder.getHeight());
        assertEquals(DefaultRecycleHolder.class, recycler.getChildViewHolder(placeholder).getClass());

        page.model.combineData(new Row("持有基金"));
        // Laid out again so the published row replaces the placeholder.
        ViewTestSupport.layout(page.getView());
        assertEquals(Collections.singletonList("持有基金"), ViewTestSupport.texts(recycler));
        assertEquals(RowHolder.class, recycler.getChildViewHolder(recycler.getChildAt(0)).getClass());
    }
}
