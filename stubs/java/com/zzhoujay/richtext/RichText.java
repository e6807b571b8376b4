// Stands in for zzhoujay RichText (com.zzhoujay.richtext): renders HTML into a TextView with android.text.Html
package com.zzhoujay.richtext;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import java.io.File;

/** {@code RichText.from(html).autoPlay(true).into(textView)} shows the HTML as styled text with links. */
public class RichText {
    private static File cacheDir;

    private final String source;
    private boolean autoPlay;

    private RichText(String source) {
        this.source = source;
    }

    /** Sets (and creates) the folder under the app's cache directory that rich text may cache in. */
    public static void initCacheDir(Context context) {
        File dir = new File(context.getCacheDir(), "richText");
        if (!dir.exists()) dir.mkdirs();
        cacheDir = dir;
    }

    public static RichText from(String source) {
        return new RichText(source);
    }

    /** Whether animated images would play on their own; the text itself is rendered either way. */
    public RichText autoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public void into(TextView textView) {
        textView.setText(Html.fromHtml(source == null ? "" : source, Html.FROM_HTML_MODE_LEGACY));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
