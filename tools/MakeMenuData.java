/*
 * Generates placeholder game assets: an English string table and, for each of the "mid" and "high"
 * sets, font and interface sprite sheets, a cover image and logo images. The string table is built
 * from the constants found in Strings.java. Each sheet is drawn into a BufferedImage together with
 * its per-index rectangles, then writeObj saves the PNG and a little-endian index of those
 * rectangles. The output root can be changed with the "root" system property.
 */
import java.awt.*;
import java.awt.image.BufferedImage;
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.List;
import java.util.regex.*;
import javax.imageio.ImageIO;

/** Writes the placeholder data of the start and the menus (run from the project root: java tools/MakeMenuData.java; not part of the build). */
public class MakeMenuData {
    static Path root = Paths.get(System.getProperty("root", "src/main"));
    static Path assets = root.resolve("assets");

    // ---- little-endian writers in Res's conventions
    static class LE {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        /**
         * Writes the low byte first; ByteArrayOutputStream.write keeps only the low 8 bits of each
         * argument, so 0x01020304 becomes 04 03 02 01.
         */
        LE i(int v) { b.write(v); b.write(v >> 8); b.write(v >> 16); b.write(v >> 24); return this; }
        /**
         * Length-prefixed string, where the prefix counts encoded bytes; characters outside
         * ISO-8859-1 are encoded as '?'.
         */
        LE s(String s) { byte[] d = s.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1); i(d.length); b.write(d, 0, d.length); return this; }
        /**
         * Creates the parent directories first so that fresh asset folders can be written to.
         */
        void to(Path p) throws IOException { Files.createDirectories(p.getParent()); Files.write(p, b.toByteArray()); }
    }

    /** A sheet: named picture with rects; rects[i] = {x,y,w,h} or null. */
    static class Sheet { String png; int[][] rects; BufferedImage img; }

    /**
     * Steps the hue by 0.137 per index, which keeps neighbouring tiles visibly distinct; for
     * example, i = 40 gives a hue of 5.48 mod 1 = 0.48.
     */
    static Color color(int i, float v) { return Color.getHSBColor((i * 0.137f) % 1f, 0.65f, v); }

    /** One solid rectangle per index, in a grid; labels drawn on the listed ones. */
    static Sheet solidSheet(String png, int count, int w, int h, Map<Integer, String> labels, int hueBase) {
        Sheet s = new Sheet(); s.png = png; s.rects = new int[count][];
        // Tiles sit one pixel apart and wrap before 512 pixels; for 24-pixel tiles, cols = 512/25
        // = 20, so 128 tiles need 7 rows and the image is 500 by 175.
        int cols = Math.max(1, 512 / (w + 1));
        int rows = (count + cols - 1) / cols;
        s.img = new BufferedImage(Math.min(count, cols) * (w + 1), rows * (h + 1), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = s.img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        for (int i = 0; i < count; i++) {
            // Index 21 in that layout lands at (25, 25), the second tile of the second row.
            int x = (i % cols) * (w + 1), y = (i / cols) * (h + 1);
            s.rects[i] = new int[] { x, y, w, h };
            g.setColor(color(i + hueBase, 0.55f));
            g.fillRect(x, y, w, h);
            String l = labels.get(i);
            if (l != null) {
                g.setColor(Color.WHITE);
                g.setFont(new java.awt.Font("DejaVu Sans", java.awt.Font.BOLD, Math.min(w, h) * 2 / 3));
                FontMetrics fm = g.getFontMetrics();
                // Centres the label horizontally, and vertically on the font's ascent minus its
                // descent.
                g.drawString(l, x + (w - fm.stringWidth(l)) / 2, y + (h + fm.getAscent() - fm.getDescent()) / 2);
            }
        }
        g.dispose();
        return s;
    }

    /**
     * Per sheet, writes the PNG name, the number of non-null rects, and then index, x, y, w and h
     * for each one, so missing indices are skipped instead of being written as holes.
     */
    static void writeObj(Path dir, String obj, List<Sheet> sheets) throws IOException {
        LE o = new LE().s(obj).i(sheets.size());
        for (Sheet s : sheets) {
            int n = 0; for (int[] r : s.rects) if (r != null) n++;
            o.s(s.png).i(n);
            for (int i = 0; i < s.rects.length; i++) if (s.rects[i] != null) {
                int[] r = s.rects[i]; o.i(i).i(r[0]).i(r[1]).i(r[2]).i(r[3]);
            }
            // The PNG goes into the same directory as the .obj file, under the name recorded in
            // it.
            ImageIO.write(s.img, "png", dir.resolve(s.png).toFile());
        }
        o.to(dir.resolve(obj));
    }

    // ---- font: glyph numbers as Font.getCharPicNum maps them
    static Map<Integer, Character> glyphs() {
        Map<Integer, Character> m = new TreeMap<>();
        // For example, 'C' maps to 83, 'c' to 113 and '5' to 286; the largest key is 290, which is
        // why fontSheet allocates 291 slots.
        for (char c = 'A'; c <= 'Z'; c++) m.put(81 + c - 'A', c);
        for (char c = 'a'; c <= 'z'; c++) m.put(111 + c - 'a', c);
        for (char c = '0'; c <= '9'; c++) m.put(281 + c - '0', c);
        String p = "=~$$^&{}()|_\u00a2\u00a3\u00a4\u00a9\u00ae"; // 241..257
        // These 17 characters occupy keys 241 to 257, so the q characters continue at 258.
        for (int i = 0; i < p.length(); i++) m.put(241 + i, p.charAt(i));
        m.put(249, '('); m.put(250, ')');
        String q = ":;,+'.-!*#%?/@\u00a1\u00bf"; // 258..273
        for (int i = 0; i < q.length(); i++) m.put(258 + i, q.charAt(i));
        return m;
    }

    static Sheet fontSheet(String png, int size) {
        Map<Integer, Character> gl = glyphs();
        java.awt.Font f = new java.awt.Font("DejaVu Sans", java.awt.Font.BOLD, size);
        BufferedImage tmp = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
        FontMetrics fm = tmp.createGraphics().getFontMetrics(f);
        int h = fm.getAscent() + fm.getDescent();
        Sheet s = new Sheet(); s.png = png; s.rects = new int[291][];
        int x = 0, y = 0, W = 512;
        for (Map.Entry<Integer, Character> e : gl.entrySet()) {
            // Adds 2 pixels to each advance width to leave room for the one-pixel shadow offset.
            int w = fm.charWidth(e.getValue()) + 2;
            // Wraps to a new row when a glyph would cross the 512-pixel edge; every row is one
            // pixel taller than the font height.
            if (x + w > W) { x = 0; y += h + 1; }
            s.rects[e.getKey()] = new int[] { x, y, w, h };
            x += w + 1;
        }
        // The height is only known after layout, so the image is created after the first pass.
        s.img = new BufferedImage(W, y + h + 1, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = s.img.createGraphics();
        g.setFont(f);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        for (Map.Entry<Integer, Character> e : gl.entrySet()) {
            int[] r = s.rects[e.getKey()];
            String c = String.valueOf(e.getValue());
            g.setColor(Color.BLACK);
            // Draws a black copy offset by one pixel, followed by the white glyph, which gives a
            // drop shadow.
            g.drawString(c, r[0] + 2, r[1] + fm.getAscent() + 1);
            g.setColor(Color.WHITE);
            g.drawString(c, r[0] + 1, r[1] + fm.getAscent());
        }
        g.dispose();
        return s;
    }

    static void solidImage(Path p, int w, int h, Color bg, Color fg, String fmt) throws IOException {
        // JPEG carries no alpha channel, so "jpg" output uses an RGB image.
        BufferedImage img = new BufferedImage(w, h, fmt.equals("jpg") ? BufferedImage.TYPE_INT_RGB : BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.setColor(bg); g.fillRect(0, 0, w, h);
        // The inner box is inset by an eighth on each side; for example, 160 by 80 gives a 120 by
        // 60 box at (20, 10).
        g.setColor(fg); g.fillRect(w / 8, h / 8, w * 3 / 4, h * 3 / 4);
        g.dispose();
        ImageIO.write(img, fmt, p.toFile());
    }

    // ---- strings
    static void strings() throws IOException {
        String src = new String(Files.readAllBytes(root.resolve("java/ru/ralvivo/mm/Strings.java")), "UTF-8");
        Matcher m = Pattern.compile("int (STR_\\S+) = (\\d+);").matcher(src);
        TreeMap<Integer, String> byId = new TreeMap<>();
        while (m.find()) {
            String t = m.group(1).substring(4).replace('\u0421', 'C').replace('_', ' ');
            byId.put(Integer.parseInt(m.group(2)), t);
        }
        int[] extra = { 509, 510, 511, 518, 519, 520, 524, 525 };
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(b);
        // DataOutputStream writes big-endian data, unlike LE: two header bytes, then a short entry
        // count.
        d.writeByte(2); d.writeByte(1);
        // The count is taken before the extras enter the map, so it equals the list length that is
        // written below.
        d.writeShort(byId.size() + extra.length);
        List<Integer> ids = new ArrayList<>(byId.keySet());
        for (int id : extra) { ids.add(id); byId.put(id, "DIALOG " + id); }
        // Each entry is a short id, a zero byte, a short byte length and the UTF-8 text.
        for (int id : ids) {
            byte[] t = byId.get(id).getBytes("UTF-8");
            d.writeShort(id); d.writeByte(0); d.writeShort(t.length); d.write(t);
        }
        Files.createDirectories(assets);
        Files.write(assets.resolve("en.str"), b.toByteArray());
    }

    public static void main(String[] a) throws Exception {
        strings();
        for (String set : new String[] { "mid", "high" }) {
            // k scales every size: 2 for the "mid" set and 3 for the "high" set, so the fonts are
            // 16/12 and 24/18 pixels and the cover is 320 by 480 or 480 by 720.
            int k = set.equals("mid") ? 2 : 3; // size in halves
            Path dir = assets.resolve(set);
            Files.createDirectories(dir);
            // The list order sets the order of the sheets in font.obj.
            writeObj(dir, "font.obj", List.of(fontSheet("font_1.png", 8 * k), fontSheet("font_2.png", 6 * k)));
            // The labelled indices receive arrow or sign glyphs so that these tiles can be told
            // apart on screen.
            Map<Integer, String> arrows = Map.of(52, "v", 53, "^", 75, "+", 76, "-");
            Map<Integer, String> menuArrows = Map.of(37, ">", 38, "<");
            writeObj(dir, "interface.obj", List.of(
                solidSheet("interface.png", 128, 12 * k, 12 * k, arrows, 0),
                solidSheet("interface_1.png", 25, 16 * k, 16 * k, Map.of(), 40),
                solidSheet("picture.png", 7, 24 * k, 24 * k, Map.of(), 80),
                solidSheet("interface_3.png", 40, 16 * k, 16 * k, menuArrows, 120)));
            solidImage(dir.resolve("cover.jpg"), 160 * k, 240 * k, new Color(20, 30, 70), new Color(40, 60, 120), "jpg");
            String[] logos = { "thq", "play_thq", "dreamworks", "logo_shamrock0" };
            Color[] lc = { new Color(200, 40, 40), new Color(40, 160, 40), new Color(40, 80, 200), new Color(200, 150, 30) };
            for (int i = 0; i < logos.length; i++)
                solidImage(dir.resolve(logos[i] + ".png"), 80 * k, 40 * k, new Color(0, 0, 0, 0), lc[i], "png");
        }
    }
}
