// Stands in for the backend's AI endpoints: outlines, PPT generation with progress, streamed AI writing.
package com.selredex.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import static com.selredex.stub.server.StubServer.Job;
import static com.selredex.stub.server.StubServer.Reply;
import static com.selredex.stub.server.StubServer.Req;
import static com.selredex.stub.server.StubServer.code;
import static com.selredex.stub.server.StubServer.str;

/**
 * Results are made from the request's own fields: an outline from the topic's words, a .pptx from
 * the outline, text chunks that restate the inputs. The api/ppt/ai/ppt endpoints answer a missing
 * or unknown token with HTTP 401, as TemplateManagerLLY and OutlineGenerateManagerLLY expect.
 */
final class GenerationRoutes {

    static final String SSE_PREFIX = "ai/chatCustomer/";

    private GenerationRoutes() {
    }

    static void register(StubServer s) {
        s.route("api/ppt/ai/ppt/outline/generate", req -> signedIn(s, req, () -> outline(s, req)));
        s.route("api/ppt/ai/ppt/outline/upload", req -> signedIn(s, req, () -> upload(s, req)));
        s.route("api/ppt/ai/ppt/generate", req -> signedIn(s, req, () -> generate(s, req)));
        s.route("api/ppt/ai/ppt/generate/by-outline", req -> signedIn(s, req, () -> generateByOutline(s, req)));
        s.route("api/ppt/ai/ppt/progress", req -> signedIn(s, req, () -> progress(s, req)));
        s.route(SSE_PREFIX + "elvoLiaTemplateSuggest", req -> suggest(s, req));
        s.prefix(SSE_PREFIX, req -> signedIn(s, req, () -> stream(req)));
    }

    interface Body {
        Reply get() throws IOException;
    }

    static Reply signedIn(StubServer s, Req req, Body body) throws IOException {
        if (s.authUser(req) == null) return Reply.json(401, code(401, StubServer.UNAUTHORIZED));
        return body.get();
    }

    static JsonObject zero(JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("message", "success");
        o.add("data", data);
        return o;
    }

    static String newSid() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 16);
    }

    static JsonObject outlineData(String sid, JsonObject outline) {
        JsonObject d = new JsonObject();
        d.addProperty("sid", sid);
        d.add("outline", outline);
        return d;
    }

    static Reply outline(StubServer s, Req req) {
        JsonObject q = req.json();
        String query = str(q, "query");
        if (query == null || query.trim().isEmpty()) return Reply.json(code(400, "query 不能为空"));
        Outline o = Outline.of(query, str(q, "language"), str(q, "detailLevel"));
        return Reply.json(zero(outlineData(newSid(), o.detailJson())));
    }

    /** A multipart "file" part: its lines give the title and chapters (.txt/.md, or text of .docx/.pptx). */
    static Reply upload(StubServer s, Req req) throws IOException {
        String type = req.header("Content-Type");
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b < 0) return Reply.json(code(400, "需要 multipart/form-data 文件"));
        Part part = filePart(req.bodyBytes, type.substring(b + 9).replace("\"", ""));
        if (part == null) return Reply.json(code(400, "缺少文件"));
        List<String> lines = new ArrayList<>();
        for (String line : text(part.bytes).split("\\r?\\n")) {
            String t = line.replaceAll("^[#\\-*\\s\\d.、]+", "").trim();
            if (!t.isEmpty()) lines.add(t.length() > 40 ? t.substring(0, 40) : t);
        }
        String name = part.fileName == null ? "文档" : part.fileName.replaceAll("\\.[^.]*$", "");
        Outline o;
        if (lines.size() >= 3) {
            o = Outline.withChapters(lines.get(0), lines.subList(1, Math.min(7, lines.size())), "zh", "medium");
        } else {
            o = Outline.of(lines.isEmpty() ? name : lines.get(0), "zh", "medium");
        }
        return Reply.json(zero(outlineData(newSid(), o.detailJson())));
    }

    static final class Part {
        String fileName;
        byte[] bytes;
    }

    static Part filePart(byte[] body, String boundary) {
        String latin = new String(body, StandardCharsets.ISO_8859_1);
        String delim = "--" + boundary;
        for (String chunk : latin.split(java.util.regex.Pattern.quote(delim))) {
            int headEnd = chunk.indexOf("\r\n\r\n");
            if (headEnd < 0) continue;
            String head = new String(chunk.substring(0, headEnd).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            if (!head.contains("name=\"file\"")) continue;
            Part p = new Part();
            int fn = head.indexOf("filename=\"");
            if (fn >= 0) p.fileName = head.substring(fn + 10, head.indexOf('"', fn + 10));
            String content = chunk.substring(headEnd + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            p.bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            return p;
        }
        return null;
    }

    /** Plain text, or the paragraph text of an Office (zip) document. */
    static String text(byte[] bytes) throws IOException {
        if (bytes.length < 2 || bytes[0] != 'P' || bytes[1] != 'K') return new String(bytes, StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(bytes))) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                String n = e.getName();
                if (!n.equals("word/document.xml") && !(n.startsWith("ppt/slides/slide") && n.endsWith(".xml"))) continue;
                String xml = new String(zip.readAllBytes(), StandardCharsets.UTF_8);
                sb.append(xml.replaceAll("</(w|a):p>", "\n").replaceAll("<[^>]+>", "")).append('\n');
            }
        }
        return sb.toString().replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
    }

    static Job newJob(StubServer s, Outline outline, String templateId) {
        Job job = new Job();
        job.sid = newSid();
        job.outline = outline;
        job.templateId = templateId;
        job.total = outline.chapters.size() + 2;
        s.jobs.put(job.sid, job);
        return job;
    }

    static Reply generate(StubServer s, Req req) {
        JsonObject q = req.json();
        String query = str(q, "query");
        if (query == null || query.trim().isEmpty()) return Reply.json(code(400, "query 不能为空"));
        String templateId = str(q, "templateId") != null ? str(q, "templateId") : str(q, "template_id");
        Job job = newJob(s, Outline.of(query, str(q, "language"), "medium"), templateId);
        return Reply.json(zero(outlineData(job.sid, job.outline.pptJson())));
    }

    static Reply generateByOutline(StubServer s, Req req) {
        JsonObject q = req.json();
        if (!q.has("outline") || !q.get("outline").isJsonObject()) return Reply.json(code(400, "outline 不能为空"));
        Outline outline = Outline.fromJson(q.getAsJsonObject("outline"));
        if (outline.title == null || outline.title.isEmpty() || outline.chapters.isEmpty()) {
            return Reply.json(code(400, "大纲缺少标题或章节"));
        }
        Job job = newJob(s, outline, str(q, "templateId"));
        return Reply.json(zero(outlineData(job.sid, outline.detailJson())));
    }

    /** Each poll builds two more pages; when all are built the .pptx can be downloaded. */
    static Reply progress(StubServer s, Req req) {
        Job job = s.jobs.get(req.query.get("sid"));
        if (job == null) return Reply.json(code(404, "任务不存在"));
        job.polls++;
        job.done = Math.min(job.total, job.done + 2);
        JsonObject d = new JsonObject();
        d.addProperty("sid", job.sid);
        d.addProperty("totalPages", job.total);
        d.addProperty("donePages", job.done);
        d.addProperty("progress", job.done * 100 / job.total);
        if (job.done >= job.total) {
            d.addProperty("pptStatus", "done");
            d.addProperty("pptUrl", s.file("ai", job.sid));
        } else {
            d.addProperty("pptStatus", "generating");
        }
        JsonObject o = zero(d);
        o.addProperty("flag", true);
        return Reply.json(o);
    }

    // ---- AI writing, streamed as server-sent events {code, data} ending with "DONE" ----

    static final Map<String, String> LABELS = new LinkedHashMap<>();

    static {
        LABELS.put("aiWorkSummary", "工作总结");
        LABELS.put("aiCareerPlan", "职业规划");
        LABELS.put("aiComposition", "作文");
        LABELS.put("aiResume", "个人简历");
        LABELS.put("aiSpeech", "演讲稿");
        LABELS.put("aiTeachPlan", "教学设计");
        LABELS.put("aiThesisDefense", "论文答辩稿");
    }

    static Reply stream(Req req) {
        String name = req.path.substring(SSE_PREFIX.length());
        List<String> events = new ArrayList<>();
        for (String piece : pieces(write(name, req.json()), 8)) {
            JsonObject e = new JsonObject();
            e.addProperty("code", 200);
            e.addProperty("data", piece);
            events.add(StubServer.GSON.toJson(e));
        }
        JsonObject done = new JsonObject();
        done.addProperty("code", 200);
        done.addProperty("data", "DONE");
        events.add(StubServer.GSON.toJson(done));
        return new StubServer.EventStream(events, 5);
    }

    /** The request's own string and number fields, userId left out, long texts cut. */
    static Map<String, String> fields(JsonObject q) {
        Map<String, String> out = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : q.entrySet()) {
            if (e.getKey().equals("userId") || !e.getValue().isJsonPrimitive()) continue;
            String v = e.getValue().getAsString().trim();
            if (v.isEmpty()) continue;
            out.put(e.getKey(), v.length() > 200 ? v.substring(0, 200) + "…" : v);
        }
        return out;
    }

    static String mainTopic(Map<String, String> f) {
        for (String k : new String[]{"topic", "title", "keyWords", "keyWord", "subject", "position", "name"}) {
            if (f.containsKey(k)) return f.get(k);
        }
        return f.isEmpty() ? "未命名主题" : f.values().iterator().next();
    }

    static String write(String name, JsonObject q) {
        Map<String, String> f = fields(q);
        String topic = mainTopic(f);
        if (name.startsWith("elvoLia")) {
            int edit = topic.indexOf("修改要求为：");
            if (edit >= 0) {
                String ask = topic.substring(edit + 6);
                return "已按修改要求「" + ask + "」调整大纲：\n\n" + Outline.of(ask, "zh", "medium").markdown();
            }
            return Outline.of(topic, "zh", "medium").markdown();
        }
        String label = LABELS.getOrDefault(name, "内容");
        StringBuilder sb = new StringBuilder();
        sb.append("# ").append(label).append("：").append(topic).append("\n\n## 写作要求\n");
        for (Map.Entry<String, String> e : f.entrySet()) {
            if (!e.getKey().equals("desc")) sb.append("- ").append(e.getKey()).append("：").append(e.getValue()).append('\n');
        }
        Outline o = Outline.of(topic, f.get("language"), "medium");
        sb.append("\n## 正文\n");
        for (int i = 0; i < o.chapters.size(); i++) {
            sb.append(i + 1).append(". ").append(o.chapters.get(i)).append("：")
                    .append(String.join("；", o.points.get(i))).append("。\n");
        }
        sb.append("\n以上").append(label).append("围绕「").append(topic).append("」写成。\n");
        return sb.toString();
    }

    static List<String> pieces(String text, int size) {
        List<String> out = new ArrayList<>();
        int[] cps = text.codePoints().toArray();
        for (int i = 0; i < cps.length; i += size) {
            out.add(new String(cps, i, Math.min(size, cps.length - i)));
        }
        return out;
    }

    /** Template keywords for a written outline: catalogue keywords found in the topic or outline, then the topic's words. */
    static Reply suggest(StubServer s, Req req) {
        if (s.authUser(req) == null) return Reply.json(code(401, StubServer.UNAUTHORIZED));
        String topic = str(req.json(), "topic");
        String outline = str(req.json(), "outline");
        String text = (topic == null ? "" : topic) + "\n" + (outline == null ? "" : outline);
        Set<String> keywords = new LinkedHashSet<>();
        for (JsonElement g : s.data.getAsJsonArray("goods")) {
            for (JsonElement k : g.getAsJsonObject().getAsJsonArray("keywords")) {
                if (text.contains(k.getAsString())) keywords.add(k.getAsString());
            }
        }
        if (topic != null) {
            for (String w : Outline.words(topic)) if (w.length() >= 2 && w.length() <= 12) keywords.add(w);
        }
        JsonArray arr = new JsonArray();
        keywords.stream().limit(6).forEach(arr::add);
        JsonObject d = new JsonObject();
        d.add("keywords", arr);
        d.addProperty("advice", arr.size() == 0 ? "可尝试通用商务或简约风格模板"
                : "推荐搜索「" + arr.get(0).getAsString() + "」相关模板，风格与主题「" + (topic == null ? "" : topic) + "」一致");
        return Reply.json(StubServer.ok(d));
    }
}
