// Stands in for the backend's AI outline writer: a plain outline made from the words of the topic.
package com.selredex.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** Title, subtitle and chapters (each with its points), in the two JSON shapes the app reads. */
final class Outline {

    final String title;
    final String subTitle;
    final List<String> chapters = new ArrayList<>();
    final List<List<String>> points = new ArrayList<>();

    Outline(String title, String subTitle) {
        this.title = title;
        this.subTitle = subTitle;
    }

    /** The topic's words, split at blanks and punctuation. */
    static List<String> words(String topic) {
        Set<String> out = new LinkedHashSet<>();
        for (String w : topic.split("[\\s,，、;；/|。.!！?？:：]+")) {
            if (!w.isEmpty()) out.add(w);
        }
        return new ArrayList<>(out);
    }

    /**
     * Several words give one chapter each; a single phrase gives the usual chapters about it.
     * The detail level sets the points per chapter: low 2, medium 3, high 4.
     */
    static Outline of(String topic, String language, String detailLevel) {
        topic = topic == null || topic.trim().isEmpty() ? "PPT" : topic.trim();
        boolean en = isEnglish(language);
        List<String> words = words(topic);
        List<String> titles = new ArrayList<>();
        if (words.size() >= 2) {
            titles.addAll(words.subList(0, Math.min(6, words.size())));
        } else if (en) {
            for (String a : new String[]{"Background of ", "Key points of ", "Applying ", "Outlook for "}) titles.add(a + topic);
        } else {
            for (String a : new String[]{"的背景与意义", "的核心内容", "的实践与应用", "的总结与展望"}) titles.add(topic + a);
        }
        return withChapters(topic, titles, language, detailLevel);
    }

    /** An outline with the given chapter titles, each with its points. */
    static Outline withChapters(String title, List<String> titles, String language, String detailLevel) {
        boolean en = isEnglish(language);
        int n = "low".equals(detailLevel) ? 2 : "high".equals(detailLevel) ? 4 : 3;
        Outline o = new Outline(title, en ? "A presentation on " + title : "关于「" + title + "」的汇报");
        String[] aspects = en
                ? new String[]{"Overview: ", "Key facts: ", "Examples: ", "Next steps: "}
                : new String[]{"概述", "要点分析", "案例说明", "思考与建议"};
        for (String t : titles) {
            List<String> ps = new ArrayList<>();
            for (int i = 0; i < n; i++) ps.add(en ? aspects[i] + t : t + aspects[i]);
            o.chapters.add(t);
            o.points.add(ps);
        }
        return o;
    }

    static boolean isEnglish(String language) {
        return language != null && language.toLowerCase().startsWith("en");
    }

    /** Reads the app's OutlineDetail (chapters[].chapterContents[].chapterTitle) or PptOutline (strings). */
    static Outline fromJson(JsonObject j) {
        Outline o = new Outline(StubServer.str(j, "title"), StubServer.str(j, "subTitle"));
        if (j.has("chapters") && j.get("chapters").isJsonArray()) {
            for (JsonElement c : j.getAsJsonArray("chapters")) {
                JsonObject co = c.getAsJsonObject();
                o.chapters.add(StubServer.str(co, "chapterTitle"));
                List<String> ps = new ArrayList<>();
                if (co.has("chapterContents") && co.get("chapterContents").isJsonArray()) {
                    for (JsonElement p : co.getAsJsonArray("chapterContents")) {
                        ps.add(p.isJsonObject() ? StubServer.str(p.getAsJsonObject(), "chapterTitle") : p.getAsString());
                    }
                }
                o.points.add(ps);
            }
        }
        return o;
    }

    /** OutlineDetail: chapterContents are objects with a chapterTitle. */
    JsonObject detailJson() {
        return json(true);
    }

    /** PptOutline: chapterContents are strings. */
    JsonObject pptJson() {
        return json(false);
    }

    private JsonObject json(boolean contentObjects) {
        JsonObject o = new JsonObject();
        o.addProperty("title", title);
        o.addProperty("subTitle", subTitle);
        JsonArray cs = new JsonArray();
        for (int i = 0; i < chapters.size(); i++) {
            JsonObject c = new JsonObject();
            c.addProperty("chapterTitle", chapters.get(i));
            JsonArray ps = new JsonArray();
            for (String p : points.get(i)) {
                if (contentObjects) {
                    JsonObject po = new JsonObject();
                    po.addProperty("chapterTitle", p);
                    ps.add(po);
                } else {
                    ps.add(p);
                }
            }
            c.add("chapterContents", ps);
            cs.add(c);
        }
        o.add("chapters", cs);
        return o;
    }

    /** The outline as Markdown, the form the AI writing screens show. */
    String markdown() {
        StringBuilder sb = new StringBuilder();
        sb.append("# 《").append(title).append("》PPT大纲\n\n## 封面\n- 标题：").append(title)
                .append("\n- 副标题：").append(subTitle).append("\n\n");
        String[] numbers = {"一", "二", "三", "四", "五", "六"};
        for (int i = 0; i < chapters.size(); i++) {
            sb.append("## ").append(i < numbers.length ? numbers[i] : String.valueOf(i + 1)).append("、")
                    .append(chapters.get(i)).append('\n');
            for (String p : points.get(i)) sb.append("- ").append(p).append('\n');
            sb.append('\n');
        }
        sb.append("## 结束页\n- 回顾：").append(String.join("、", chapters)).append("\n- 致谢\n");
        return sb.toString();
    }
}
