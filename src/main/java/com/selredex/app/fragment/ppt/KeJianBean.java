package com.selredex.app.fragment.ppt;

import java.io.Serializable;
import java.util.List;

/**
 * One courseware entry: its title, its files (ti_items; ti_file_flag "thumbnail" or "source",
 * ti_storage the file's path) and the preview images of its slides. Passed between screens as a
 * Serializable extra.
 */
public class KeJianBean implements Serializable {
    public GlobalTitle global_title;
    public List<TiItem> ti_items;
    public CustomProperties custom_properties;

    public static class GlobalTitle implements Serializable {
        public String title;
    }

    public static class TiItem implements Serializable {
        public String ti_file_flag;
        public String ti_storage;
    }

    public static class CustomProperties implements Serializable {
        public Preview preview;
    }

    public static class Preview implements Serializable {
        public String Slide1;
        public String Slide2;
        public String Slide3;
        public String Slide4;
        public String Slide5;
        public String Slide6;
        public String Slide7;
        public String Slide8;
        public String Slide9;
        public String Slide10;
        public String Slide11;
        public String Slide12;
        public String Slide13;
        public String Slide14;
        public String Slide15;
        public String Slide16;
        public String Slide17;
        public String Slide18;
        public String Slide19;
        public String Slide20;
        public String Slide21;
    }
}
