/*
 * Test helper that starts the app the way the launcher does and drives its Menu tab. start builds
 * the splash, takes the intent it starts, builds MainActivity from that intent, and waits until
 * the window shows more than eight texts before treating home as loaded. shown finds the visible
 * MenuFragment among all the fragments. titles and open walk the menu list by adapter position
 * through item, which scrolls each position into view first because only on-screen rows have bound
 * holders.
 */
package com.talranor.menu;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.talranor.R;
import com.talranor.SplashActivity;
import com.talranor.Ui;
import com.talranor.menu.view.MenuFragment;
import com.talranor.navigationdrawer.view.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import static org.robolectric.Shadows.shadowOf;

/** Test helper: starts the app as the launcher does (splash, then home) and works its Menu tab. */
public final class MenuTab {
    private MenuTab() {
    }

    public static MainActivity start() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = Ui.waitForStarted(splash);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // More than eight texts in the decor view is the signal that home has drawn its content;
        // the helpers below need it in place.
        Ui.waitFor(() -> Ui.texts(main.getWindow().getDecorView()).size() > 8);
        return main;
    }

    /** Taps the Menu tab. */
    public static void show(MainActivity main) {
        main.findViewById(R.id.menu).performClick();
        // The idle gives the tab switch's fragment change time to run before the menu is looked
        // up.
        Ui.idle(300);
    }

    public static MenuFragment shown(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // All the tab fragments stay in the manager, so isVisible picks out the one on screen.
            if (f instanceof MenuFragment && f.isVisible()) {
                return (MenuFragment) f;
            }
        }
        throw new AssertionError("menu not shown");
    }

    /** The titles of the shown menu's items, scrolling through the list. */
    public static List<String> titles(MainActivity main) {
        List<String> out = new ArrayList<>();
        RecyclerView list = shown(main).getView().findViewById(R.id.menu_list);
        // getItemCount counts every menu item, not only the rows currently laid out, so the loop
        // reaches items below the fold.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            out.add(title(item(list, i)));
        }
        return out;
    }

    /** Taps the item with this title; the screen it started. */
    public static IntentForResult open(MainActivity main, String title) {
        RecyclerView list = shown(main).getView().findViewById(R.id.menu_list);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = item(list, i);
            if (title(holder).equals(title)) {
                holder.itemView.performClick();
                Ui.idle(100);
                // Menu items start their screens for a result, so the started intent is read
                // together with its request code.
                return shadowOf(main).getNextStartedActivityForResult();
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    private static RecyclerView.ViewHolder item(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition only returns holders for laid-out rows, so the position
        // is scrolled to and the looper idled first.
        list.scrollToPosition(position);
        Ui.idle(50);
        return list.findViewHolderForAdapterPosition(position);
    }

    private static String title(RecyclerView.ViewHolder holder) {
        return ((TextView) holder.itemView.findViewById(R.id.menu_title)).getText().toString();
    }
}
