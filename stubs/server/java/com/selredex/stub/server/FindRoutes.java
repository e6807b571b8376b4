// Stands in for the course host of the find screen: the home course list, its articles, the video courses.
package com.selredex.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static com.selredex.stub.server.StubServer.Reply;
import static com.selredex.stub.server.StubServer.Req;
import static com.selredex.stub.server.StubServer.code;
import static com.selredex.stub.server.StubServer.num;
import static com.selredex.stub.server.StubServer.ok;
import static com.selredex.stub.server.StubServer.str;

/** Posts (findPosts) filtered by app and category, most read first; video courses (videoCourses) by name. */
final class FindRoutes {

    private FindRoutes() {
    }

    static void register(StubServer s) {
        s.route("api/portal/app/homeList", req -> homeList(s, req));
        s.route("api/portal/app/homeDetail", req -> homeDetail(s, req));
        s.route("api/course/video/list", req -> videoList(s, req));
        s.route("api/course/video/detail", req -> videoDetail(s, req));
    }

    private static String param(Req req, String name) {
        String v = req.query.get(name);
        return v != null ? v : req.formBody().get(name);
    }

    static Reply homeList(StubServer s, Req req) {
        String app = param(req, "app_id");
        String category = param(req, "category_id");
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject p : CatalogRoutes.objects(s, "findPosts")) {
            if ((app == null || app.equals(str(p, "app_id"))) && (category == null || category.equals(str(p, "category_id")))) hits.add(p);
        }
        hits.sort(Comparator.comparingInt((JsonObject p) -> p.get("post_hits").getAsInt()).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject p : StubServer.page(hits, 1, num(param(req, "num"), 10))) list.add(post(s, p, false));
        return Reply.json(ok(list));
    }

    static Reply homeDetail(StubServer s, Req req) {
        JsonObject p = CatalogRoutes.byId(s, "findPosts", "id", param(req, "id"));
        if (p == null) return Reply.json(code(404, "文章不存在"));
        JsonObject o = code(200, "操作成功");
        o.addProperty("message", "操作成功");
        o.add("data", post(s, p, true));
        return Reply.json(o);
    }

    private static JsonObject post(StubServer s, JsonObject p, boolean withContent) {
        JsonObject o = new JsonObject();
        String id = p.get("id").getAsString();
        o.addProperty("id", p.get("id").getAsInt());
        o.addProperty("category_id", num(str(p, "category_id"), 0));
        o.addProperty("post_title", str(p, "post_title"));
        o.addProperty("post_excerpt", str(p, "post_excerpt"));
        o.addProperty("post_hits", p.get("post_hits").getAsInt());
        o.addProperty("image", s.img("post", id));
        if (withContent) o.addProperty("post_content", str(p, "post_content"));
        return o;
    }

    static Reply videoList(StubServer s, Req req) {
        JsonObject course = CatalogRoutes.byId(s, "videoCourses", "id", String.valueOf(param(req, "id")));
        if (course == null) return Reply.json(code(404, "课程不存在"));
        JsonObject lists = new JsonObject();
        lists.add("search_lists", course.getAsJsonArray("lessons").deepCopy());
        return Reply.json(ok(lists));
    }

    static Reply videoDetail(StubServer s, Req req) {
        String vid = param(req, "vid");
        for (JsonObject course : CatalogRoutes.objects(s, "videoCourses")) {
            for (JsonElement lesson : course.getAsJsonArray("lessons")) {
                if (lesson.getAsJsonObject().get("vid").getAsString().equals(vid)) {
                    JsonObject o = code(200, "操作成功");
                    o.addProperty("data", s.url() + "video/" + vid + ".mp4");
                    return Reply.json(o);
                }
            }
        }
        return Reply.json(code(404, "视频不存在"));
    }
}
