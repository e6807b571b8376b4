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
}
