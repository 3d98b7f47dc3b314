/*
 * Stand-in for the BottomBar library's BottomBar: a row of BottomBarTabs built in code. The tabs
 * come from the XML resource named by the layout attribute bb_tabXmlResource (the app declares
 * <attr name="bb_tabXmlResource" format="reference"/>), one <tab id= icon= title=> per tab. A tap
 * or selectTabWithId selects a tab; the OnTabSelectListener hears the id of each newly selected
 * tab, and, as in the library, of the selected one when it is set.
 */
package com.roughike.bottombar;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

public class BottomBar extends LinearLayout {

    private OnTabSelectListener onTabSelectListener;
    private int currentPosition;

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("bb_tabXmlResource".equals(attrs.getAttributeName(i))) {
                addTabs(attrs.getAttributeResourceValue(i, 0));
            }
        }
    }

    private void addTabs(int xmlRes) {
        XmlResourceParser parser = getResources().getXml(xmlRes);
        try {
            for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "tab".equals(parser.getName())) {
                    int titleRes = parser.getAttributeResourceValue(null, "title", 0);
                    String title = titleRes != 0 ? getResources().getString(titleRes) : parser.getAttributeValue(null, "title");
                    addTab(new BottomBarTab(getContext(), parser.getAttributeResourceValue(null, "id", View.NO_ID),
                            parser.getAttributeResourceValue(null, "icon", 0), title));
                }
            }
        } catch (XmlPullParserException | IOException e) {
            throw new IllegalArgumentException("Bad tab resource", e);
        } finally {
            parser.close();
        }
    }

    private void addTab(BottomBarTab tab) {
        final int position = getTabCount();
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTabAtPosition(position);
            }
        });
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        tab.setSelected(position == currentPosition);
    }

    public int getTabCount() {
        return getChildCount();
    }

    public BottomBarTab getTabAtPosition(int position) {
        return (BottomBarTab) getChildAt(position);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        onTabSelectListener = listener;
        if (getTabCount() > 0) {
            listener.onTabSelected(getTabAtPosition(currentPosition).getId());
        }
    }

    public void selectTabWithId(int tabId) {
        for (int i = 0; i < getTabCount(); i++) {
            if (getTabAtPosition(i).getId() == tabId) {
                selectTabAtPosition(i);
                return;
            }
        }
    }

    public void selectTabAtPosition(int position) {
        if (position == currentPosition) {
            return;
        }
        getTabAtPosition(currentPosition).setSelected(false);
        currentPosition = position;
        getTabAtPosition(position).setSelected(true);
        if (onTabSelectListener != null) {
            onTabSelectListener.onTabSelected(getTabAtPosition(position).getId());
        }
    }
}
