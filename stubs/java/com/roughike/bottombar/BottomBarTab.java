/*
 * Stand-in for the BottomBar library's BottomBarTab: an icon over a title, built in code; a
 * selected tab is drawn fully opaque, the others dimmed.
 */
package com.roughike.bottombar;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BottomBarTab extends LinearLayout {

    private final TextView titleView;

    BottomBarTab(Context context, int id, int iconRes, String title) {
        super(context);
        setId(id);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        ImageView iconView = new ImageView(context);
        if (iconRes != 0) {
            iconView.setImageResource(iconRes);
        }
        addView(iconView);
        titleView = new TextView(context);
        titleView.setText(title);
        addView(titleView);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        setAlpha(selected ? 1f : 0.6f);
    }
}
