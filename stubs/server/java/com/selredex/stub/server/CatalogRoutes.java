// Stands in for the backend's template catalogue: search, goods, library items, free templates, gallery, files.
package com.selredex.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static com.selredex.stub.server.StubServer.Reply;
import static com.selredex.stub.server.StubServer.Req;
import static com.selredex.stub.server.StubServer.User;
import static com.selredex.stub.server.StubServer.code;
import static com.selredex.stub.server.StubServer.matches;
import static com.selredex.stub.server.StubServer.num;
import static com.selredex.stub.server.StubServer.ok;
import static com.selredex.stub.server.StubServer.page;
import static com.selredex.stub.server.StubServer.str;

/** Keyword search that filters and pages data.json, downloads of real .pptx files, cover images, members' resource pages. */
final class CatalogRoutes {

    private CatalogRoutes() {
    }

    static void register(StubServer s) {
        s.route("ppt/goods/query", req -> goodsQuery(s, req));
        s.route("ppt/goods/info/list", req -> pptInfoList(s, req));
        s.route("ppt/goods/hot", req -> hotKeywords(s));
        s.route("ppt/goods/download", req -> goodsDownload(s, req));
        s.route("ppt/goods/info/download", req -> pptInfoDownload(s, req));
        s.route("app.php", req -> article(s, req));
        s.route("api/ppt/ai/ppt/templates", req -> templates(s, req));
        s.route("api/ppt/ai/ppt/type", req -> Reply.json(s.data.getAsJsonObject("templateTypes").deepCopy()));
        s.route("ps001/article/list", req -> appSwitches());
        s.prefix("img/", req -> new Reply(200, "image/png", Pptx.png(req.path)));
        s.prefix("files/", req -> file(s, req));
        s.prefix("h5/", req -> resourcePage(s, req));
    }

    static List<JsonObject> objects(StubServer s, String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.data.getAsJsonArray(key)) out.add(e.getAsJsonObject());
        return out;
    }

    static JsonObject byId(StubServer s, String key, String idField, String id) {
        for (JsonObject o : objects(s, key)) if (o.get(idField).getAsString().equals(id)) return o;
        return null;
    }

    /** A goods item as the app reads it (GoodsItem / ScGoodsInfo); the file only with a download. */
    static JsonObject goods(StubServer s, JsonObject g, boolean withFile) {
        JsonObject o = new JsonObject();
        String id = g.get("id").getAsString();
        o.addProperty("id", id);
        o.addProperty("gsName", str(g, "gsName"));
        o.addProperty("gsCover", s.img("goods", id));
        o.addProperty("gsImg", s.img("goods", id));
        o.addProperty("typeName", str(g, "typeName"));
        o.addProperty("amount", g.get("amount").getAsBigDecimal());
        o.addProperty("gsDesc", str(g, "desc"));
        o.add("keywords", g.get("keywords").deepCopy());
        if (withFile) {
            o.addProperty("gsDownload1", s.file("goods", id));
            o.addProperty("gsDownloadHref1", s.file("goods", id));
        }
        return o;
    }

    static Reply goodsQuery(StubServer s, Req req) {
        JsonObject q = req.json();
        String keyword = str(q, "gsName");
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject g : objects(s, "goods")) {
            if (matches(keyword, str(g, "gsName"), g.getAsJsonArray("keywords"))) hits.add(g);
        }
        JsonArray rows = new JsonArray();
        for (JsonObject g : page(hits, num(str(q, "pageNum"), 1), num(str(q, "pageSize"), 10))) rows.add(goods(s, g, false));
        JsonObject o = code(200, "查询成功");
        o.addProperty("total", hits.size());
        o.add("rows", rows);
        return Reply.json(o);
    }

    static JsonObject pptInfo(StubServer s, JsonObject p, boolean withFile) {
        JsonObject o = new JsonObject();
        long id = p.get("id").getAsLong();
        o.addProperty("id", id);
        o.addProperty("pptName", str(p, "pptName"));
        o.addProperty("pptCover", s.img("info", String.valueOf(id)));
        o.addProperty("pptDescImg", s.img("info", String.valueOf(id)));
        o.addProperty("pptSize", str(p, "pptSize"));
        o.addProperty("pptFormat", "pptx");
        o.addProperty("downloadCount", p.get("downloadCount").getAsInt());
        o.addProperty("status", "0");
        o.addProperty("createTime", str(p, "createTime"));
        if (withFile) o.addProperty("pptFileUrl", s.file("info", String.valueOf(id)));
        return o;
    }

    static Reply pptInfoList(StubServer s, Req req) {
        JsonObject q = req.json();
        String keyword = str(q, "pptName");
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject p : objects(s, "pptInfos")) {
            if (matches(keyword, str(p, "pptName"), p.getAsJsonArray("keywords"))) hits.add(p);
        }
        JsonArray rows = new JsonArray();
        for (JsonObject p : page(hits, num(str(q, "pageNum"), 1), num(str(q, "pageSize"), 10))) rows.add(pptInfo(s, p, false));
        JsonObject o = code(200, "查询成功");
        o.addProperty("total", hits.size());
        o.add("rows", rows);
        return Reply.json(o);
    }

    static Reply hotKeywords(StubServer s) {
        JsonArray list = new JsonArray();
        int order = 1;
        for (JsonElement k : s.data.getAsJsonArray("hotKeywords")) {
            JsonObject o = new JsonObject();
            o.addProperty("keyword", k.getAsString());
            o.addProperty("sortOrder", order++);
            list.add(o);
        }
        return Reply.json(ok(list));
    }

    /** A paid goods item downloads for a member only; a free one for any signed-in user. */
    static Reply goodsDownload(StubServer s, Req req) {
        User u = s.authUser(req);
        if (u == null) return Reply.json(code(401, StubServer.UNAUTHORIZED));
        JsonObject g = byId(s, "goods", "id", String.valueOf(num(req.query.get("id"), -1)));
        if (g == null) return Reply.json(code(500, "模板不存在"));
        if (g.get("amount").getAsDouble() > 0 && !u.isVip()) return Reply.json(code(500, "该模板为会员模板，开通会员后可下载"));
        u.purchased.add(g.get("id").getAsString());
        JsonObject o = goods(s, g, true);
        o.addProperty("code", 200);
        o.addProperty("msg", "操作成功");
        return Reply.json(o);
    }

    static Reply pptInfoDownload(StubServer s, Req req) {
        if (s.authUser(req) == null) return Reply.json(code(401, StubServer.UNAUTHORIZED));
        JsonObject p = byId(s, "pptInfos", "id", String.valueOf(num(req.query.get("id"), -1)));
        if (p == null) return Reply.json(code(500, "素材不存在"));
        JsonObject o = pptInfo(s, p, true);
        o.addProperty("code", 200);
        o.addProperty("msg", "操作成功");
        return Reply.json(o);
    }

    /** Free templates: app.php?c=Article&a=getArticleList (search, cat_id, p, per) and a=getArticleMsg. */
    static Reply article(StubServer s, Req req) {
        Map<String, String> f = req.formBody();
        String action = req.query.get("a");
        if ("getArticleList".equals(action)) {
            String search = f.get("search");
            String catId = f.get("cat_id");
            List<JsonObject> hits = new ArrayList<>();
            for (JsonObject a : objects(s, "articles")) {
                if (catId != null && !catId.isEmpty() && !catId.equals(str(a, "cat_id"))) continue;
                if (matches(search, str(a, "title"), a.getAsJsonArray("keywords"))) hits.add(a);
            }
            JsonArray list = new JsonArray();
            int p = num(f.get("p"), 1);
            int per = num(f.get("per"), 10);
            for (JsonObject a : page(hits, p, per)) list.add(article(s, a, false));
            JsonObject d = new JsonObject();
            d.add("list", list);
            d.addProperty("total", hits.size());
            d.addProperty("p", p);
            d.addProperty("per", per);
            JsonObject o = new JsonObject();
            o.addProperty("code", 0);
            o.addProperty("msg", "ok");
            o.add("data", d);
            return Reply.json(o);
        }
        if ("getArticleMsg".equals(action)) {
            JsonObject a = byId(s, "articles", "article_id", String.valueOf(f.get("article_id")));
            if (a == null) {
                JsonObject o = new JsonObject();
                o.addProperty("code", 1);
                o.addProperty("msg", "文章不存在");
                return Reply.json(o);
            }
            JsonObject d = new JsonObject();
            d.add("article_msg", article(s, a, true));
            JsonObject o = new JsonObject();
            o.addProperty("code", 0);
            o.addProperty("msg", "ok");
            o.add("data", d);
            return Reply.json(o);
        }
        return Reply.json(404, code(404, "接口不存在: app.php a=" + action));
    }

    static JsonObject article(StubServer s, JsonObject a, boolean withContent) {
        String id = a.get("article_id").getAsString();
        JsonObject o = new JsonObject();
        o.addProperty("article_id", id);
        o.addProperty("title", str(a, "title"));
        o.addProperty("cat_id", str(a, "cat_id"));
        o.addProperty("img", s.img("free", id));
        o.addProperty("file", s.file("free", id));
        if (withContent) o.addProperty("content", str(a, "content"));
        return o;
    }

    /** The AI template gallery: filters by colour, industry and style, then pages. */
    static Reply templates(StubServer s, Req req) {
        JsonObject q = req.json();
        String color = str(q, "color");
        String industry = str(q, "industry");
        String style = str(q, "style");
        int pageNum = num(str(q, "pageNum"), 1);
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject t : objects(s, "templates")) {
            if (!blankOrEqual(color, str(t, "color"))) continue;
            if (!blankOrEqual(industry, str(t, "industry"))) continue;
            if (!blankOrEqual(style, str(t, "style"))) continue;
            hits.add(t);
        }
        JsonArray records = new JsonArray();
        for (JsonObject t : page(hits, pageNum, num(str(q, "pageSize"), 20))) records.add(template(s, t));
        JsonObject d = new JsonObject();
        d.addProperty("total", hits.size());
        d.add("records", records);
        d.addProperty("pageNum", pageNum);
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("desc", "success");
        o.addProperty("count", hits.size());
        o.add("data", d);
        return Reply.json(o);
    }

    static boolean blankOrEqual(String wanted, String value) {
        return wanted == null || wanted.trim().isEmpty() || wanted.equals(value);
    }

    static JsonObject template(StubServer s, JsonObject t) {
        JsonObject o = t.deepCopy();
        String id = t.get("templateId").getAsString();
        JsonObject images = new JsonObject();
        for (String key : Arrays.asList("titleCoverImageLarge", "titleCoverImage", "catalogueCoverImage",
                "chapterCoverImage", "contentCoverImage", "endCoverImage")) {
            images.addProperty(key, s.img("template", id + "-" + key));
        }
        o.addProperty("detailImage", StubServer.GSON.toJson(images));
        return o;
    }

    /**
     * The release switches the splash screen reads. The key names no app version, so the app keeps
     * its own switches as they are.
     */
    static Reply appSwitches() {
        JsonObject content = new JsonObject();
        content.addProperty("key", "");
        content.addProperty("isStartAD", "false");
        content.addProperty("isStartMB", "true");
        content.addProperty("isStartVIP", "true");
        JsonObject row = new JsonObject();
        row.addProperty("type", "99");
        row.addProperty("content", StubServer.GSON.toJson(content));
        JsonArray rows = new JsonArray();
        rows.add(row);
        JsonObject o = code(200, "查询成功");
        o.addProperty("total", 1);
        o.add("rows", rows);
        return Reply.json(o);
    }

    /** h5/{page}.html: a plain page listing the members' resources of that page (resourcePages) with their file links. */
    static Reply resourcePage(StubServer s, Req req) {
        JsonObject page = s.data.getAsJsonObject("resourcePages").getAsJsonObject(req.path.replaceAll("^h5/|\\.html$", ""));
        if (page == null || !req.path.endsWith(".html")) return Reply.json(404, code(404, "页面不存在: " + req.path));
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(str(page, "title")).append("</title></head><body><h1>").append(str(page, "title")).append("</h1><ul>");
        for (JsonElement e : page.getAsJsonArray("resources")) {
            JsonObject r = e.getAsJsonObject();
            html.append("<li><a href=\"").append(s.url()).append("files/").append(str(r, "file")).append(".pptx\">")
                    .append(str(r, "name")).append("</a></li>");
        }
        html.append("</ul></body></html>");
        return new Reply(200, "text/html;charset=UTF-8", html.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** files/{kind}/{id}.pptx: a real presentation built from the item's title (and outline). */
    static Reply file(StubServer s, Req req) {
        String[] parts = req.path.split("/");
        if (parts.length != 3 || !parts[2].endsWith(".pptx")) return Reply.json(404, code(404, "文件不存在"));
        String kind = parts[1];
        String id = parts[2].substring(0, parts[2].length() - 5);
        Outline outline = null;
        switch (kind) {
            case "ai": {
                StubServer.Job job = s.jobs.get(id);
                if (job != null && job.done >= job.total) outline = job.outline;
                break;
            }
            case "goods": {
                JsonObject g = byId(s, "goods", "id", id);
                if (g != null) outline = Outline.of(str(g, "gsName"), "zh", "medium");
                break;
            }
            case "ppt": {
                JsonObject g = byId(s, "goods", "id", id);
                if (g != null) outline = Outline.of(str(g, "gsName"), "zh", "medium");
                break;
            }
            case "info": {
                JsonObject p = byId(s, "pptInfos", "id", id);
                if (p != null) outline = Outline.of(str(p, "pptName"), "zh", "medium");
                break;
            }
            case "free": {
                JsonObject a = byId(s, "articles", "article_id", id);
                if (a != null) outline = Outline.of(str(a, "title"), "zh", "medium");
                break;
            }
            case "course": {
                JsonObject c = byId(s, "courses", "mainId", id);
                if (c != null) outline = Outline.of(str(c, "mainName"), "zh", "medium");
                break;
            }
            default:
        }
        if (outline == null) return Reply.json(404, code(404, "文件不存在"));
        return new Reply(200, "application/vnd.openxmlformats-officedocument.presentationml.presentation", Pptx.build(outline));
    }
}
