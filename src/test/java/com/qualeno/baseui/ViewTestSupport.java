/*
 * Test helpers shared by the list and view tests: layout fakes a full-screen pass, waitOnMain
 * polls until a condition holds, and texts flattens a view tree to its visible strings.
 * TextAdapter and RowsAdapter give fixed-height rows, so the number of rows laid out on the 800 px
 * screen follows from the row height.
 */
package com.qualeno.baseui;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Lays views out as a 480x800 screen would and reads back what they show.
 */
public final class ViewTestSupport {
    private ViewTestSupport() {
    }

    public static void layout(View root) {
        // Lets running item animations finish, so removed rows are gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // EXACTLY specs force the root to 480x800 whatever its layout params ask for.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }

    /**
     * Runs the main looper until done holds or 10 s have passed, and says whether it holds.
     */
    public static boolean waitOnMain(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 10_000;
        // Idles the main looper each round so posted callbacks run, then sleeps 5 ms so work on
        // other threads can progress; the limit is wall time, not looper time.
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        // The condition is checked once more after the loop, so one met right at the deadline
        // still counts.
        return done.getAsBoolean();
    }

    /**
     * The texts of the visible TextViews under view, in layout order.
     */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // An invisible or gone view hides its whole subtree, since its children are never visited.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped, so blank TextViews do not appear in assertions.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        // Visits depth first, parent before children, in child order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * A list adapter of plain text rows.
     */
    public static class TextAdapter extends com.qualeno.baseui.adapter.BaseRecycleAdapter<String, RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder createHolder(ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            // Rows are 60 px high, so 800 px holds thirteen full rows.
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 60));
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void bindHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(getItem(position));
        }
    }

    /** count plain rows, 100 px high each. */
    public static class RowsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int count;

        public RowsAdapter(int count) {
            this.count = count;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View row = new View(parent.getContext());
            // With 100 px rows, 800 px holds eight rows.
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            return new RecyclerView.ViewHolder(row) {
            };
        }

        /**
         * Binds nothing; every row is a blank view.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }
}
