// Stands in for youth Banner 1.x's Transformer (com.youth.banner): page change animations
package com.youth.banner;

import androidx.viewpager.widget.ViewPager;

public class Transformer {
    /** The plain sliding page change. */
    public static final ViewPager.PageTransformer Default = (page, position) -> { };
}
