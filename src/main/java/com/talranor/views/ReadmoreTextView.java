package com.talranor.views;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.style.ClickableSpan;

import com.talranor.R;

/**
 * The tappable "read more" / "read less" label set over the end of a shortened text; drawn in
 * the primary colour without underline. The user of the span decides what a tap does.
 */
public abstract class ReadmoreTextView extends ClickableSpan {

    private final int linkColor;

    public ReadmoreTextView(Context context) {
        linkColor = ContextCompat.getColor(context, R.color.colorPrimary);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setColor(linkColor);
        paint.setUnderlineText(false);
    }
}
