package com.talranor.playlist;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.widget.ListView;

import com.talranor.R;
import com.talranor.Ui;
import com.talranor.app.Constants;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** Test helper for the library screens: opening them as the menu does, scrolling, popup rows. */
public final class LibraryUi {
    private LibraryUi() {
    }

    /** Starts a menu screen with the intent MenuFragment builds for the item. */
    public static <T extends Activity> T open(Class<T> screen, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra(Constants.MENU_TITLE, title);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Scrolls the screen's list to its very end, where the next page is requested. */
    public static void scrollToEnd(Activity activity) {
        NestedScrollView scroll = activity.findViewById(R.id.nest_scrollview);
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        Ui.idle(100);
    }

    /** Taps a row of the popup menu shown last. */
    public static void pick(int row) {
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        list.performItemClick(null, row, row);
        Ui.idle(100);
    }
}
