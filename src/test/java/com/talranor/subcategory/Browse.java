package com.talranor.subcategory;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.talranor.R;
import com.talranor.Ui;

import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** Test helper for the browse screens: their starting intents, rows and popups. */
public final class Browse {
    private Browse() {
    }

    /** The intent CategoriesAdapter builds for a tapped category tile. */
    public static Intent fromCategories(Class<?> screen, int id, String title, int isWebSeries) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("type", String.valueOf(id));
        intent.putExtra("title", title);
        intent.putExtra("isWebSeries", String.valueOf(isWebSeries));
        return intent;
    }

    /** The item view at the position of a list, scrolled into view. */
    public static View item(RecyclerView list, int position) {
        list.scrollToPosition(position);
        Ui.idle(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Scrolls a row sideways to its end and waits until its next page has been added. */
    public static void pageSideways(RecyclerView row, int expected) {
        row.scrollBy(row.getWidth() * 2, 0);
        Ui.waitFor(() -> {
            Ui.idle(500);
            return row.getAdapter().getItemCount() == expected;
        });
        Ui.idle(2000);
    }

    /** Taps the entry with the text in the popup list shown last. */
    public static void choose(String text) {
        Ui.idle(100);
        ListView list = find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Ui.texts(list.getChildAt(i)).contains(text)) {
                list.performItemClick(list.getChildAt(i), i, i);
                return;
            }
        }
        throw new AssertionError("no popup entry " + text);
    }

    /** The first ListView in the view's tree (a popup's or dialog's list). */
    public static ListView find(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = find(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    /** The title shown on a card. */
    public static String title(View card) {
        return ((TextView) card.findViewById(R.id.video_title)).getText().toString();
    }
}
