// Stands in for jingbin's WebProgress (me.jingbin.progress): a thin horizontal progress bar for web pages
package me.jingbin.progress;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class WebProgress extends ProgressBar {
    public WebProgress(Context context) {
        this(context, null);
    }

    public WebProgress(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    /** Shows the page's loading progress, 0 to 100. */
    public void setWebProgress(int newProgress) {
        setProgress(newProgress);
    }

    /** Tints the bar with a colour such as "#D81B60". */
    public void setColor(String color) {
        setProgressTintList(android.content.res.ColorStateList.valueOf(android.graphics.Color.parseColor(color)));
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
