package com.talranor.detailpage;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talranor.R;
import com.talranor.Ui;
import com.talranor.detailpage.view.DetailPageActivity;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test helper for the detail page: the intent a home card builds, opening the page, its views. */
final class DetailPage {
    private DetailPage() {
    }

    /** The intent HomeVideosAdapter builds for a tapped card. */
    static Intent fromHome(int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailPageActivity.class);
        intent.putExtra(RuntimeEnvironment.getApplication().getString(R.string.video_id), id);
        intent.putExtra("video_id", String.valueOf(id));
        intent.putExtra("menuid", "home");
        return intent;
    }

    /** Starts the page and waits until its details, or an error view, are shown. */
    static DetailPageActivity open(Intent intent) {
        DetailPageActivity page = Robolectric.buildActivity(DetailPageActivity.class, intent).setup().get();
        Ui.waitFor(() -> page.findViewById(R.id.shimmer).getVisibility() != View.VISIBLE);
        Ui.idle(300);
        return page;
    }

    static DetailPageActivity open(int id) {
        return open(fromHome(id));
    }

    static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    static boolean shown(Activity page, int id) {
        return page.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Clicks a view; the pause lets ButterKnife's click debounce pass before the next click. */
    static void click(Activity page, int id) {
        page.findViewById(id).performClick();
        Ui.idle(100);
    }

    static Fragment player(DetailPageActivity page) {
        return page.getSupportFragmentManager().findFragmentById(R.id.transaction);
    }

    /** The titles of the cards of a list, laid out in full. */
    static List<String> titles(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 20000, 2000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.video_title);
            if (title != null) {
                out.add(title.getText().toString());
            }
        }
        return out;
    }
}
