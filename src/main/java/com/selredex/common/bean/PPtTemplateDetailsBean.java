package com.selredex.common.bean;

/** One free template (app.php?c=Article&a=getArticleMsg): code 0 when article_msg is there. */
public class PPtTemplateDetailsBean {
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
        private ArticleMsgBean article_msg;

        public ArticleMsgBean getArticle_msg() {
            return article_msg;
        }

        public void setArticle_msg(ArticleMsgBean article_msg) {
            this.article_msg = article_msg;
        }

        public static class ArticleMsgBean {
            private String article_id;
            private String title;
            private String file;
            private String img;
            private String content;

            public String getArticle_id() {
                return article_id;
            }

            public void setArticle_id(String article_id) {
                this.article_id = article_id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getFile() {
                return file;
            }

            public void setFile(String file) {
                this.file = file;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }
    }
}
