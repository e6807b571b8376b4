/*
 * Models a lesson or post response: a code and message wrap a DataBean. The DataBean nests
 * optional MoreBean, ExtendBean and AuthorBean objects and a list of SessionsBean, and each
 * session holds a list of ItemsBean. Every String getter turns null or empty text into "", and
 * every List getter returns an empty ArrayList in place of null, so chained calls on text and
 * lists need no null checks. Integer, Boolean and nested-object getters return the stored value
 * unchanged, so those can be null and need a check before unboxing or dereferencing.
 */
package com.selredex.app.data;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class PptVideoRMBean {

    /**
     * getData applies no default, so a response without data yields null and
     * getData().getSessions() throws in that case.
     */
    private DataBean data;
    /**
     * A boxed Integer; comparing it with == against an int literal unboxes it and throws
     * NullPointerException when the code was never set.
     */
    private Integer code;
    private String message;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    /**
     * A null message and an empty one both come back as "", so the result can be passed to text
     * views without a null check.
     */
    public String getMessage() {
        return TextUtils.isEmpty(message) ? "":message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Payload for one post. Numeric ids and counters are boxed and may be null, while every text
     * field reads back as "" when unset.
     */
    public static class DataBean {

        /**
         * id, user_id, post_like and post_hits stay null when unset; reading them into an int
         * unboxes and throws in that case.
         */
        private Integer id;
        private Integer user_id;
        private Integer post_like;
        private Integer post_hits;
        /**
         * Timestamps are kept and returned as plain text; no date parsing happens in this class.
         */
        private String create_time;
        private String update_time;
        private String post_title;
        private String post_excerpt;
        private String post_source;
        private String post_content;
        /**
         * more, extend and author have no default, so getMore().getThumbnail() throws
         * NullPointerException when the post carries no more object.
         */
        private MoreBean more;
        private Integer post_type;
        private Integer category_id;
        private Integer lessonid;
        /**
         * Prices are Strings, and an unset price reads "", so Integer.parseInt or
         * Double.parseDouble on it throws NumberFormatException unless the caller checks for empty
         * text first.
         */
        private String price;
        private String vip_price;
        private String market_price;
        private String image;
        /**
         * Boxed flags; Boolean.TRUE.equals(getCollected()) gives false for null, while using the
         * value directly in an if statement throws.
         */
        private Boolean collected;
        private ExtendBean extend;
        private Boolean is_need_buy;
        private AuthorBean author;
        /**
         * Declared as List<?>, so callers can read elements only as Object.
         */
        private List<?> recommends;
        /**
         * Sessions in the order they were set; nothing in these beans sorts them by list_order.
         */
        private List<SessionsBean> sessions;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public Integer getUser_id() {
            return user_id;
        }

        public void setUser_id(Integer user_id) {
            this.user_id = user_id;
        }

        public Integer getPost_like() {
            return post_like;
        }

        public void setPost_like(Integer post_like) {
            this.post_like = post_like;
        }

        public Integer getPost_hits() {
            return post_hits;
        }

        public void setPost_hits(Integer post_hits) {
            this.post_hits = post_hits;
        }

        public String getCreate_time() {
            return TextUtils.isEmpty(create_time) ? "":create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getUpdate_time() {
            return TextUtils.isEmpty(update_time) ? "":update_time;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public String getPost_title() {
            return TextUtils.isEmpty(post_title) ? "":post_title;
        }

        public void setPost_title(String post_title) {
            this.post_title = post_title;
        }

        public String getPost_excerpt() {
            return TextUtils.isEmpty(post_excerpt) ? "":post_excerpt;
        }

        public void setPost_excerpt(String post_excerpt) {
            this.post_excerpt = post_excerpt;
        }

        public String getPost_source() {
            return TextUtils.isEmpty(post_source) ? "":post_source;
        }

        public void setPost_source(String post_source) {
            this.post_source = post_source;
        }

        public String getPost_content() {
            return TextUtils.isEmpty(post_content) ? "":post_content;
        }

        public void setPost_content(String post_content) {
            this.post_content = post_content;
        }

        public MoreBean getMore() {
            return more;
        }

        public void setMore(MoreBean more) {
            this.more = more;
        }

        public Integer getPost_type() {
            return post_type;
        }

        public void setPost_type(Integer post_type) {
            this.post_type = post_type;
        }

        public Integer getCategory_id() {
            return category_id;
        }

        public void setCategory_id(Integer category_id) {
            this.category_id = category_id;
        }

        public Integer getLessonid() {
            return lessonid;
        }

        public void setLessonid(Integer lessonid) {
            this.lessonid = lessonid;
        }

        public String getPrice() {
            return TextUtils.isEmpty(price) ? "":price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getVip_price() {
            return TextUtils.isEmpty(vip_price) ? "":vip_price;
        }

        public void setVip_price(String vip_price) {
            this.vip_price = vip_price;
        }

        public String getMarket_price() {
            return TextUtils.isEmpty(market_price) ? "":market_price;
        }

        public void setMarket_price(String market_price) {
            this.market_price = market_price;
        }

        public String getImage() {
            return TextUtils.isEmpty(image) ? "":image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public Boolean getCollected() {
            return collected;
        }

        public void setCollected(Boolean collected) {
            this.collected = collected;
        }

        public ExtendBean getExtend() {
            return extend;
        }

        public void setExtend(ExtendBean extend) {
            this.extend = extend;
        }

        /**
         * Returns the stored Boolean with no default, so null means the value was never set, which
         * is neither true nor false.
         */
        public Boolean getIs_need_buy() {
            return is_need_buy;
        }

        public void setIs_need_buy(Boolean is_need_buy) {
            this.is_need_buy = is_need_buy;
        }

        public AuthorBean getAuthor() {
            return author;
        }

        public void setAuthor(AuthorBean author) {
            this.author = author;
        }

        /**
         * While recommends is null, each call builds a new empty ArrayList that is not stored, so
         * elements added to it are lost and two calls return different objects.
         */
        public List<?> getRecommends() {
            return recommends ==null ? new ArrayList<>():recommends;
        }

        public void setRecommends(List<?> recommends) {
            this.recommends = recommends;
        }

        /**
         * A non-null sessions list is returned by reference, so changes made through the result
         * alter this bean; a null list yields a new, unstored empty list.
         */
        public List<SessionsBean> getSessions() {
            return sessions ==null ? new ArrayList<>():sessions;
        }

        public void setSessions(List<SessionsBean> sessions) {
            this.sessions = sessions;
        }

        /**
         * Holds the object under data.more; both of its fields read back as "" when unset.
         */
        public static class MoreBean {

            private String thumbnail;
            private String template;

            public String getThumbnail() {
                return TextUtils.isEmpty(thumbnail) ? "":thumbnail;
            }

            public void setThumbnail(String thumbnail) {
                this.thumbnail = thumbnail;
            }

            public String getTemplate() {
                return TextUtils.isEmpty(template) ? "":template;
            }

            public void setTemplate(String template) {
                this.template = template;
            }
        }

        /**
         * Groups the post's file and media fields, all kept as Strings.
         */
        public static class ExtendBean {

            private String video;
            private String fileurl;
            private String consume_resource;
            /**
             * A String, so numeric use means parsing it, and an unset size reads "", not zero.
             */
            private String filesize;
            private String vip_consume_resource;

            public String getVideo() {
                return TextUtils.isEmpty(video) ? "":video;
            }

            public void setVideo(String video) {
                this.video = video;
            }

            public String getFileurl() {
                return TextUtils.isEmpty(fileurl) ? "":fileurl;
            }

            public void setFileurl(String fileurl) {
                this.fileurl = fileurl;
            }

            /**
             * consume_resource and vip_consume_resource are returned independently; neither getter
             * falls back to the other when its own field is empty.
             */
            public String getConsume_resource() {
                return TextUtils.isEmpty(consume_resource) ? "":consume_resource;
            }

            public void setConsume_resource(String consume_resource) {
                this.consume_resource = consume_resource;
            }

            public String getFilesize() {
                return TextUtils.isEmpty(filesize) ? "":filesize;
            }

            public void setFilesize(String filesize) {
                this.filesize = filesize;
            }

            public String getVip_consume_resource() {
                return TextUtils.isEmpty(vip_consume_resource) ? "":vip_consume_resource;
            }

            public void setVip_consume_resource(String vip_consume_resource) {
                this.vip_consume_resource = vip_consume_resource;
            }
        }

        /**
         * Author summary: id is a boxed Integer that may be null, while the nickname and avatar
         * read "" when unset.
         */
        public static class AuthorBean {

            private Integer id;
            private String user_nickname;
            private String avatar;

            public Integer getId() {
                return id;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public String getUser_nickname() {
                return TextUtils.isEmpty(user_nickname) ? "":user_nickname;
            }

            public void setUser_nickname(String user_nickname) {
                this.user_nickname = user_nickname;
            }

            public String getAvatar() {
                return TextUtils.isEmpty(avatar) ? "":avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }
        }

        /**
         * One session of the lesson, with its own boxed id, lesson_id and list_order and a list of
         * ItemsBean entries.
         */
        public static class SessionsBean {

            private Integer id;
            private Integer lesson_id;
            private String name;
            private String descript;
            /**
             * list_order is only stored and returned; no comparison or ordering uses it here.
             */
            private Integer list_order;
            private String createtime;
            private List<ItemsBean> items;

            public Integer getId() {
                return id;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public Integer getLesson_id() {
                return lesson_id;
            }

            public void setLesson_id(Integer lesson_id) {
                this.lesson_id = lesson_id;
            }

            public String getName() {
                return TextUtils.isEmpty(name) ? "":name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getDescript() {
                return TextUtils.isEmpty(descript) ? "":descript;
            }

            public void setDescript(String descript) {
                this.descript = descript;
            }

            public Integer getList_order() {
                return list_order;
            }

            public void setList_order(Integer list_order) {
                this.list_order = list_order;
            }

            public String getCreatetime() {
                return TextUtils.isEmpty(createtime) ? "":createtime;
            }

            public void setCreatetime(String createtime) {
                this.createtime = createtime;
            }

            /**
             * Same rule as getSessions: a stored list is returned by reference, and null yields a
             * fresh empty list that is not kept.
             */
            public List<ItemsBean> getItems() {
                return items ==null ? new ArrayList<>():items;
            }

            public void setItems(List<ItemsBean> items) {
                this.items = items;
            }

            /**
             * One entry inside a session, holding its video url and image, two time spans, an
             * order value and a status.
             */
            public static class ItemsBean {

                private Integer id;
                private Integer session_id;
                private String name;
                private String descript;
                private String video_url;
                private String video_img;
                /**
                 * time_span and free_time_span are separate boxed Integers that may be null; no
                 * relation between them is checked or enforced here.
                 */
                private Integer time_span;
                private Integer free_time_span;
                private Integer list_order;
                private String createtime;
                /**
                 * A boxed Integer with no defined values in this class; compare it with equals, or
                 * after a null check, rather than by unboxing.
                 */
                private Integer status;

                public Integer getId() {
                    return id;
                }

                public void setId(Integer id) {
                    this.id = id;
                }

                public Integer getSession_id() {
                    return session_id;
                }

                public void setSession_id(Integer session_id) {
                    this.session_id = session_id;
                }

                public String getName() {
                    return TextUtils.isEmpty(name) ? "":name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getDescript() {
                    return TextUtils.isEmpty(descript) ? "":descript;
                }

                public void setDescript(String descript) {
                    this.descript = descript;
                }

                /**
                 * An unset url reads "", so an emptiness check on the result, not a null check,
                 * tells whether an item has a video.
                 */
                public String getVideo_url() {
                    return TextUtils.isEmpty(video_url) ? "":video_url;
                }

                public void setVideo_url(String video_url) {
                    this.video_url = video_url;
                }

                public String getVideo_img() {
                    return TextUtils.isEmpty(video_img) ? "":video_img;
                }

                public void setVideo_img(String video_img) {
                    this.video_img = video_img;
                }

                public Integer getTime_span() {
                    return time_span;
                }

                public void setTime_span(Integer time_span) {
                    this.time_span = time_span;
                }

                public Integer getFree_time_span() {
                    return free_time_span;
                }

                public void setFree_time_span(Integer free_time_span) {
                    this.free_time_span = free_time_span;
                }

                public Integer getList_order() {
                    return list_order;
                }

                public void setList_order(Integer list_order) {
                    this.list_order = list_order;
                }

                public String getCreatetime() {
                    return TextUtils.isEmpty(createtime) ? "":createtime;
                }

                public void setCreatetime(String createtime) {
                    this.createtime = createtime;
                }

                public Integer getStatus() {
                    return status;
                }

                public void setStatus(Integer status) {
                    this.status = status;
                }
            }
        }
    }
}
