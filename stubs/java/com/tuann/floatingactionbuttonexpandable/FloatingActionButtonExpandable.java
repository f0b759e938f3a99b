// Stand-in for tuann FloatingActionButtonExpandable (not served here): an icon with a label that expands and collapses.
package com.tuann.floatingactionbuttonexpandable;

import android.animation.LayoutTransition;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** In XML the icon is android:src and the label android:text. It starts expanded. */
public class FloatingActionButtonExpandable extends LinearLayout {

    private final TextView label;

    public FloatingActionButtonExpandable(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.src, android.R.attr.text});
        ImageView icon = new ImageView(context);
        icon.setImageDrawable(a.getDrawable(0));
        label = new TextView(context);
        label.setText(a.getText(1));
        label.setPadding((int) (8 * getResources().getDisplayMetrics().density), 0, 0, 0);
        a.recycle();
        addView(icon);
        addView(label);
        setLayoutTransition(new LayoutTransition());
    }

    public void expand() {
        label.setVisibility(VISIBLE);
    }

    public void collapse() {
        label.setVisibility(GONE);
    }

    public void setDuration(long duration) {
        getLayoutTransition().setDuration(duration);
    }

    public void setTypeface(Typeface typeface) {
        label.setTypeface(typeface);
    }
}
