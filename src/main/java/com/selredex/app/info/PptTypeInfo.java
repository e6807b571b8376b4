/*
 * Reply of the category request: code and msg, plus one row per category, with an Integer typeId
 * and a String parentId.
 */
package com.selredex.app.info;

import java.util.List;

/**
 * The PPT category list.
 */
public class PptTypeInfo {
    public int code;
    public String msg;
    public List<Data> data;

    public static class Data {
        public Integer typeId;
        public String typeName;
        public String typeDesc;
        public String parentId;
    }
}
