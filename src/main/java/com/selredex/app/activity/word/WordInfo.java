package com.selredex.app.activity.word;

import java.util.List;

/**
 * One page of Word/Excel templates from whiteDataList.
 */
public class WordInfo {
    public List<RowsBean> rows;

    public static class RowsBean {
        public Long dataId;
        public String dataName;
        public String dataDesc;
        public String dataCover;
        public String dataPrice;
    }
}
