// Stands in for the backend's file store: builds the .pptx files and cover images it serves.
package com.selredex.stub.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** A minimal valid PresentationML package (title slide plus one slide per chapter) and plain PNGs. */
final class Pptx {

    private static final String NS = " xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\""
            + " xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships\""
            + " xmlns:p=\"http://schemas.openxmlformats.org/presentationml/2006/main\"";
    private static final String XML = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>\n";
    private static final String REL = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/";
    private static final String CT = "application/vnd.openxmlformats-officedocument.presentationml.";
    private static final String EMPTY_TREE = "<p:nvGrpSpPr><p:cNvPr id=\"1\" name=\"\"/><p:cNvGrpSpPr/><p:nvPr/></p:nvGrpSpPr>"
            + "<p:grpSpPr><a:xfrm><a:off x=\"0\" y=\"0\"/><a:ext cx=\"0\" cy=\"0\"/><a:chOff x=\"0\" y=\"0\"/><a:chExt cx=\"0\" cy=\"0\"/></a:xfrm></p:grpSpPr>";

    private static final String INK = "<a:solidFill><a:srgbClr val=\"1F2937\"/></a:solidFill>";

    private Pptx() {
    }

    static byte[] build(Outline outline) {
        List<String> slides = new ArrayList<>();
        slides.add(slide(outline.title, List.of(outline.subTitle == null ? "" : outline.subTitle), 4000));
        slides.add(slide("目录", outline.chapters, 3200));
        for (int i = 0; i < outline.chapters.size(); i++) {
            slides.add(slide(outline.chapters.get(i), outline.points.get(i), 3200));
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            StringBuilder types = new StringBuilder(XML)
                    .append("<Types xmlns=\"http://schemas.openxmlformats.org/package/2006/content-types\">")
                    .append("<Default Extension=\"rels\" ContentType=\"application/vnd.openxmlformats-package.relationships+xml\"/>")
                    .append("<Default Extension=\"xml\" ContentType=\"application/xml\"/>")
                    .append(override("/ppt/presentation.xml", CT + "presentation.main+xml"))
                    .append(override("/ppt/slideMasters/slideMaster1.xml", CT + "slideMaster+xml"))
                    .append(override("/ppt/slideLayouts/slideLayout1.xml", CT + "slideLayout+xml"))
                    .append(override("/ppt/theme/theme1.xml", "application/vnd.openxmlformats-officedocument.theme+xml"))
                    .append(override("/docProps/core.xml", "application/vnd.openxmlformats-package.core-properties+xml"));
            for (int i = 1; i <= slides.size(); i++) types.append(override("/ppt/slides/slide" + i + ".xml", CT + "slide+xml"));
            put(zip, "[Content_Types].xml", types.append("</Types>").toString());
            put(zip, "_rels/.rels", rels(
                    rel("rId1", "officeDocument", "ppt/presentation.xml"),
                    "<Relationship Id=\"rId2\" Type=\"http://schemas.openxmlformats.org/package/2006/relationships/metadata/core-properties\" Target=\"docProps/core.xml\"/>"));
            put(zip, "docProps/core.xml", XML + "<cp:coreProperties xmlns:cp=\"http://schemas.openxmlformats.org/package/2006/metadata/core-properties\""
                    + " xmlns:dc=\"http://purl.org/dc/elements/1.1/\"><dc:title>" + esc(outline.title) + "</dc:title></cp:coreProperties>");

            StringBuilder ids = new StringBuilder();
            String[] presRels = new String[slides.size() + 2];
            presRels[0] = rel("rId1", "slideMaster", "slideMasters/slideMaster1.xml");
            presRels[1] = rel("rId2", "theme", "theme/theme1.xml");
            for (int i = 1; i <= slides.size(); i++) {
                ids.append("<p:sldId id=\"").append(255 + i).append("\" r:id=\"rId").append(i + 2).append("\"/>");
                presRels[i + 1] = rel("rId" + (i + 2), "slide", "slides/slide" + i + ".xml");
            }
            put(zip, "ppt/presentation.xml", XML + "<p:presentation" + NS + ">"
                    + "<p:sldMasterIdLst><p:sldMasterId id=\"2147483648\" r:id=\"rId1\"/></p:sldMasterIdLst>"
                    + "<p:sldIdLst>" + ids + "</p:sldIdLst>"
                    + "<p:sldSz cx=\"12192000\" cy=\"6858000\"/><p:notesSz cx=\"6858000\" cy=\"9144000\"/></p:presentation>");
            put(zip, "ppt/_rels/presentation.xml.rels", rels(presRels));
            put(zip, "ppt/slideMasters/slideMaster1.xml", XML + "<p:sldMaster" + NS + "><p:cSld><p:bg><p:bgRef idx=\"1001\"><a:schemeClr val=\"bg1\"/></p:bgRef></p:bg><p:spTree>" + EMPTY_TREE + "</p:spTree></p:cSld>"
                    + "<p:clrMap bg1=\"lt1\" tx1=\"dk1\" bg2=\"lt2\" tx2=\"dk2\" accent1=\"accent1\" accent2=\"accent2\" accent3=\"accent3\""
                    + " accent4=\"accent4\" accent5=\"accent5\" accent6=\"accent6\" hlink=\"hlink\" folHlink=\"folHlink\"/>"
                    + "<p:sldLayoutIdLst><p:sldLayoutId id=\"2147483649\" r:id=\"rId1\"/></p:sldLayoutIdLst></p:sldMaster>");
            put(zip, "ppt/slideMasters/_rels/slideMaster1.xml.rels", rels(
                    rel("rId1", "slideLayout", "../slideLayouts/slideLayout1.xml"), rel("rId2", "theme", "../theme/theme1.xml")));
            put(zip, "ppt/slideLayouts/slideLayout1.xml", XML + "<p:sldLayout" + NS + " type=\"blank\" preserve=\"1\"><p:cSld name=\"Blank\"><p:spTree>"
                    + EMPTY_TREE + "</p:spTree></p:cSld><p:clrMapOvr><a:masterClrMapping/></p:clrMapOvr></p:sldLayout>");
            put(zip, "ppt/slideLayouts/_rels/slideLayout1.xml.rels", rels(rel("rId1", "slideMaster", "../slideMasters/slideMaster1.xml")));
            put(zip, "ppt/theme/theme1.xml", theme());
            for (int i = 1; i <= slides.size(); i++) {
                put(zip, "ppt/slides/slide" + i + ".xml", slides.get(i - 1));
                put(zip, "ppt/slides/_rels/slide" + i + ".xml.rels", rels(rel("rId1", "slideLayout", "../slideLayouts/slideLayout1.xml")));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return bytes.toByteArray();
    }

    private static String slide(String title, List<String> lines, int titleSize) {
        StringBuilder body = new StringBuilder();
        for (String line : lines) {
            body.append("<a:p><a:r><a:rPr lang=\"zh-CN\" sz=\"2000\">" + INK + "</a:rPr><a:t>").append(esc(line)).append("</a:t></a:r></a:p>");
        }
        if (lines.isEmpty()) body.append("<a:p><a:endParaRPr lang=\"zh-CN\"/></a:p>");
        return XML + "<p:sld" + NS + "><p:cSld><p:spTree>" + EMPTY_TREE
                + textBox(2, "Title", 609600, 457200, 10972800, 1143000,
                "<a:p><a:r><a:rPr lang=\"zh-CN\" sz=\"" + titleSize + "\" b=\"1\">" + INK + "</a:rPr><a:t>" + esc(title) + "</a:t></a:r></a:p>")
                + textBox(3, "Body", 609600, 1828800, 10972800, 4572000, body.toString())
                + "</p:spTree></p:cSld><p:clrMapOvr><a:masterClrMapping/></p:clrMapOvr></p:sld>";
    }

    private static String textBox(int id, String name, long x, long y, long cx, long cy, String paragraphs) {
        return "<p:sp><p:nvSpPr><p:cNvPr id=\"" + id + "\" name=\"" + name + "\"/><p:cNvSpPr txBox=\"1\"/><p:nvPr/></p:nvSpPr>"
                + "<p:spPr><a:xfrm><a:off x=\"" + x + "\" y=\"" + y + "\"/><a:ext cx=\"" + cx + "\" cy=\"" + cy + "\"/></a:xfrm>"
                + "<a:prstGeom prst=\"rect\"><a:avLst/></a:prstGeom></p:spPr>"
                + "<p:txBody><a:bodyPr wrap=\"square\"/><a:lstStyle/>" + paragraphs + "</p:txBody></p:sp>";
    }

    private static String theme() {
        StringBuilder clr = new StringBuilder("<a:clrScheme name=\"Stub\">")
                .append("<a:dk1><a:srgbClr val=\"000000\"/></a:dk1><a:lt1><a:srgbClr val=\"FFFFFF\"/></a:lt1>")
                .append("<a:dk2><a:srgbClr val=\"1F3864\"/></a:dk2><a:lt2><a:srgbClr val=\"E7E6E6\"/></a:lt2>");
        String[] accents = {"4472C4", "ED7D31", "A5A5A5", "FFC000", "5B9BD5", "70AD47"};
        for (int i = 0; i < accents.length; i++) {
            clr.append("<a:accent").append(i + 1).append("><a:srgbClr val=\"").append(accents[i]).append("\"/></a:accent").append(i + 1).append('>');
        }
        clr.append("<a:hlink><a:srgbClr val=\"0563C1\"/></a:hlink><a:folHlink><a:srgbClr val=\"954F72\"/></a:folHlink></a:clrScheme>");
        String font = "<a:latin typeface=\"Arial\"/><a:ea typeface=\"\"/><a:cs typeface=\"\"/>";
        String fill = "<a:solidFill><a:schemeClr val=\"phClr\"/></a:solidFill>";
        String line = "<a:ln w=\"9525\">" + fill + "</a:ln>";
        String effect = "<a:effectStyle><a:effectLst/></a:effectStyle>";
        return XML + "<a:theme xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\" name=\"Stub\"><a:themeElements>" + clr
                + "<a:fontScheme name=\"Stub\"><a:majorFont>" + font + "</a:majorFont><a:minorFont>" + font + "</a:minorFont></a:fontScheme>"
                + "<a:fmtScheme name=\"Stub\"><a:fillStyleLst>" + fill + fill + fill + "</a:fillStyleLst>"
                + "<a:lnStyleLst>" + line + line + line + "</a:lnStyleLst>"
                + "<a:effectStyleLst>" + effect + effect + effect + "</a:effectStyleLst>"
                + "<a:bgFillStyleLst>" + fill + fill + fill + "</a:bgFillStyleLst></a:fmtScheme>"
                + "</a:themeElements><a:objectDefaults/><a:extraClrSchemeLst/></a:theme>";
    }

    private static String override(String part, String type) {
        return "<Override PartName=\"" + part + "\" ContentType=\"" + type + "\"/>";
    }

    private static String rel(String id, String type, String target) {
        return "<Relationship Id=\"" + id + "\" Type=\"" + REL + type + "\" Target=\"" + target + "\"/>";
    }

    private static String rels(String... items) {
        return XML + "<Relationships xmlns=\"http://schemas.openxmlformats.org/package/2006/relationships\">"
                + String.join("", items) + "</Relationships>";
    }

    private static void put(ZipOutputStream zip, String name, String text) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(text.getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** A 160x90 PNG in one colour taken from the name, so each item keeps its own placeholder colour. */
    static byte[] png(String name) {
        int w = 160;
        int h = 90;
        int hash = name.hashCode();
        byte[] rgb = {(byte) (96 + (hash & 0x7f)), (byte) (96 + ((hash >> 8) & 0x7f)), (byte) (96 + ((hash >> 16) & 0x7f))};
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) raw.write(rgb, 0, 3);
        }
        try {
            ByteArrayOutputStream idat = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(idat, new Deflater(9))) {
                raw.writeTo(z);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0});
            chunk(out, "IDAT", idat.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        writeInt(out, data.length);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }
}
