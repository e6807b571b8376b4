package com.selredex.common.bean;

import java.util.List;

/** A beginner's PPT course: its videos (vid, desc); secleted marks the one playing. */
public class PPT_Rmjc_bean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<SearchListsBean> search_lists;

        public List<SearchListsBean> getSearch_lists() {
            return search_lists;
        }

        public void setSearch_lists(List<SearchListsBean> search_lists) {
            this.search_lists = search_lists;
        }

        public static class SearchListsBean {
            private String vid;
            private String desc;
            private boolean secleted;

            public String getVid() {
                return vid;
            }

            public void setVid(String vid) {
                this.vid = vid;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public boolean getSecleted() {
                return secleted;
            }

            public void setSecleted(boolean secleted) {
                this.secleted = secleted;
            }
        }
    }
}
