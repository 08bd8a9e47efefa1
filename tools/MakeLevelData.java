/*
 * Writes a fixed set of binary asset files and PNG images under assets/mid and assets/high,
 * filling both folders with the same content. LE builds little-endian byte streams that become
 * whole files. Map item records are the one place that uses big-endian shorts, written by be.
 * sheet draws coloured boxes into a PNG and writes an .obj index of their rectangles, and anm
 * calls it for each animation's sheet. main runs, for each folder, sheets, animations, maps,
 * passability, geometry and movies, then a solid background image.
 */
import java.awt.*;
import java.awt.image.BufferedImage;
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.List;
import javax.imageio.ImageIO;

/** Writes the placeholder level data: maps, pass, geometry, animations, movies (run from the project root: java tools/MakeLevelData.java; not part of the build). */
public class MakeLevelData {
    /**
     * The root system property defaults to src/main, so by default the files land in
     * src/main/assets; running with -Droot=x writes to x/assets instead.
     */
    static Path assets = Paths.get(System.getProperty("root", "src/main")).resolve("assets");

    /**
     * Accumulates bytes in memory until to writes them out; ByteArrayOutputStream.write keeps only
     * the low 8 bits, which is why the shifted writes give single bytes.
     */
    static class LE {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        /**
         * 32-bit little-endian, low byte first: i(258) writes 02 01 00 00.
         */
        LE i(int v) { b.write(v); b.write(v >> 8); b.write(v >> 16); b.write(v >> 24); return this; }
        /**
         * A string is its ISO-8859-1 byte count as an int, then the bytes; characters outside
         * Latin-1 become '?'.
         */
        LE s(String s) { byte[] d = s.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1); i(d.length); b.write(d, 0, d.length); return this; }
        LE by(int v) { b.write(v); return this; }
        /**
         * 16-bit little-endian with higher bits dropped: MAP_W 1600 becomes 40 06.
         */
        LE sh(int v) { b.write(v); b.write(v >> 8); return this; }
        LE bytes(byte[] d) { b.write(d, 0, d.length); return this; }
        /**
         * Parent directories are created first, so a new folder needs no separate step.
         */
        void to(Path p) throws IOException { Files.createDirectories(p.getParent()); Files.write(p, b.toByteArray()); }
    }

    /**
     * Each index steps the hue by 0.137 and wraps at 1, so nearby indices differ: 1 gives 0.137, 8
     * gives 0.096.
     */
    static Color color(int i) { return Color.getHSBColor((i * 0.137f) % 1f, 0.7f, 0.75f); }

    /** A sheet of n solid boxes w x h; writes name.obj and name.png. */
    static void sheet(Path dir, String name, int n, int w, int h, int hue) throws IOException {
        // The set2 and set4 sheets take different PNG names, which the .obj records while keeping
        // its own name.
        String png = name.equals("set2") ? "fon_2" : name.equals("set4") ? "set_4" : name;
        // Boxes sit with a 1-pixel gap, as many per row as fit in 1024 pixels and at least one:
        // w=32 gives 31 columns, so 96 boxes make 4 rows of width 1023.
        int cols = Math.max(1, 1024 / (w + 1));
        BufferedImage img = new BufferedImage(Math.min(n, cols) * (w + 1), ((n + cols - 1) / cols) * (h + 1), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        // Header: the obj's own name, a count of 1, the PNG name and n; each box then adds its
        // index, x, y, w and h.
        LE o = new LE().s(name + ".obj").i(1).s(png + ".png").i(n);
        for (int i = 0; i < n; i++) {
            // Row-major placement: box i sits in column i % cols and row i / cols.
            int x = (i % cols) * (w + 1), y = (i / cols) * (h + 1);
            g.setColor(color(i + hue));
            g.fillRect(x, y, w, h);
            o.i(i).i(x).i(y).i(w).i(h);
        }
        g.dispose();
        ImageIO.write(img, "png", dir.resolve(png + ".png").toFile());
        o.to(dir.resolve(name + ".obj"));
    }

    // ---- animations: every name the code asks for, with the locators it reads
    static final String[] LOCATORS = { "D", "1", "FAER", "FIRE", "FAERL", "FAERR", "L1", "L2", "L4", "HP", "HP_END",
            "EN", "EN_END", "Z", "Z1", "Z2", "D1", "D2", "D3", "D4" };

    /** The train's cars (anim 12 items, 10 holes, energy and guns, 11 energy, guns and the boss on D_2) and boss 4's guns. */
    static int[] locator(String file, String name, int i) {
        // The number after the underscore picks the car, 1 when there is none. HOLE_n sits at
        // (20n-320, -120) and D_n at 40n-300. For example D_5 gives (-100, -20), while D gives
        // (-260, -60).
        if (file.equals("train.anm3")) {
            int n = name.indexOf('_') < 0 ? 1 : Integer.parseInt(name.substring(name.indexOf('_') + 1));
            if (name.startsWith("HOLE")) return new int[] { 20 * n - 320, -120 };
            return new int[] { 40 * n - 300, n >= 4 && n <= 6 ? -20 : -60 };
        }
        // D1 to D4 get x of -9, -3, 3 and 9 at y 40.
        if (file.equals("boss_4.anm3") && name.matches("D[1-4]"))
            return new int[] { 6 * (name.charAt(1) - '1') - 9, 40 }; // side by side: the sphere under the boss meets all four beams
        switch (name) {
        // Only hero.anm3 puts D at the origin.
        case "D": return file.equals("hero.anm3") ? new int[] { 0, 0 } : new int[] { 24, 24 };
        case "1": return new int[] { 0, 0 };
        case "FAER": case "FIRE": return new int[] { 20, -30 };
        case "FAERL": return new int[] { -20, -30 };
        case "FAERR": return new int[] { 20, -30 };
        case "HP": return new int[] { 60, 12 };
        case "HP_END": return new int[] { 160, 12 };
        case "EN": return new int[] { 60, 26 };
        case "EN_END": return new int[] { 160, 26 };
        case "L1": return new int[] { 180, 8 };
        case "L2": return new int[] { 200, 8 };
        case "L4": return new int[] { 220, 8 };
        case "Z": return new int[] { 24, -52 };
        case "Z1": return new int[] { 24, -44 };
        case "Z2": return new int[] { 24, -60 };
        // Other names spread by their index: x runs from -40 to 30 and y from 0 to -40, so i=9
        // gives (-30, -10).
        default: return new int[] { 10 * (i % 8) - 40, -10 * (i % 5) };
        }
    }

    /**
     * A track is its type byte, name, a gp byte (-1 is written as 0xFF) and a key count, then four
     * ints per key; only type 4 adds one string per key.
     */
    static void track(LE o, int type, String name, int gp, int[][] keys, String[] texts) {
        o.by(type).s(name).by(gp).i(keys.length);
        for (int k = 0; k < keys.length; k++) {
            for (int c = 0; c < 4; c++) o.i(keys[k][c]);
            if (type == 4) o.s(texts[k]);
        }
    }

    static void anm(Path dir, String file, int w, int h, int rects) throws IOException {
        String[] locators = LOCATORS;
        // The train's locator list replaces the shared one: D, D_2 to D_13, HOLE and HOLE_2 to
        // HOLE_30, 43 names in all.
        if (file.equals("train.anm3")) {
            List<String> names = new ArrayList<>(List.of("D"));
            for (int n = 2; n <= 13; n++) names.add("D_" + n);
            names.add("HOLE");
            for (int n = 2; n <= 30; n++) names.add("HOLE_" + n);
            locators = names.toArray(new String[0]);
        }
        // The sheet takes the name up to the first dot plus _a, so hero.anm3 uses hero_a; masking
        // the hash with 63 keeps the hue offset in 0..63.
        String base = file.substring(0, file.indexOf(".")) + "_a";
        sheet(dir, base, rects, w, h, base.hashCode() & 63);
        // After the header come 81 animations, with ids 10 to 90 inclusive.
        LE o = new LE().by(42).i(1).s(base + ".obj").s(base + ".png");
        int from = 10, to = 90;
        o.i(to - from + 1);
        for (int a = from; a <= to; a++) {
            int dur = 600;
            // Each animation is named by its decimal id, lasts 600 ms, and has one image track
            // plus one per locator.
            o.s("" + a).i(dur).i(1 + locators.length);
            // Frame r shows from time 0 and the next frame from half the duration, wrapping: with
            // 96 rects, id 95 shows 95 then 0. Offsetting by -w/2 and -h puts the box's bottom
            // centre on the origin.
            int r = a % rects;
            track(o, 1, "", 0, new int[][] { { 0, -w / 2, -h, r }, { dur / 2, -w / 2, -h, (r + 1) % rects } }, null);
            for (int l = 0; l < locators.length; l++) {
                int[] p = locator(file, locators[l], l);
                // Each locator is a single key at time 0 holding a fixed position.
                track(o, 2, locators[l], -1, new int[][] { { 0, p[0], p[1], -1 } }, null);
            }
        }
        o.to(dir.resolve(file));
    }

    // ---- movies: world positions around the camera (LOCATOR), the hero's place at the end (MR1)
    static void mov(Path dir, String file, int from, int to, Set<Integer> withMap, int dialog) throws IOException {
        // Every movie uses movie.obj and movie.png; ids from..to are inclusive, so 1.mov3 holds 11
        // movies. Ids in withMap get a fifth track, the map.
        LE o = new LE().by(42).i(1).s("movie.obj").s("movie.png");
        o.i(to - from + 1);
        for (int id = from; id <= to; id++) {
            int dur = 3000;
            boolean map = withMap.contains(id);
            o.s("" + id).i(dur).i(map ? 5 : 4);
            if (map) track(o, 5, "level.dmp2", -1, new int[][] { { 0, 0, 0, -1 } }, null);
            // LOCATOR slides from (300, 680) to (200, 680) over the 3000 ms.
            track(o, 2, "LOCATOR", -1, new int[][] { { 0, HERO_X + 100, FLOOR - 120, -1 }, { dur, HERO_X, FLOOR - 120, -1 } }, null);
            // Sprite frame id % 8 moves from (260, 736) to (180, 736).
            track(o, 3, "", 0, new int[][] { { 0, HERO_X + 60, FLOOR - 64, id % 8 }, { dur, HERO_X - 20, FLOOR - 64, id % 8 } }, null);
            track(o, 2, "MR1", -1, new int[][] { { 0, HERO_X, FLOOR, -1 } }, null);
            // At 500 ms a text key carries the dialog number as its string.
            track(o, 4, "", -1, new int[][] { { 500, 0, 0, -1 } }, new String[] { "" + dialog });
        }
        o.to(dir.resolve(file));
    }

    /**
     * The map is 50 x 30 cells of 32 pixels; the floor starts at row 25, and the step covers
     * columns 1 to 3.
     */
    static final int MAP_W = 1600, MAP_H = 960, CELL = 32, FLOOR = 800, HERO_X = 200, STEP_X0 = 32, STEP_X1 = 128;

    // ---- maps: a floor of tiles, an animated layer, an upper layer
    static void map(Path dir, String file) throws IOException {
        // Header: a version byte, width and height as little-endian shorts, resource names, then
        // the layer count, 3.
        LE o = new LE().by(1).sh(MAP_W).sh(MAP_H).by(1).s("tiles.obj").s("tiles.png").i(1).s("objects.anm2").by(3);
        // floor
        ByteArrayOutputStream items = new ByteArrayOutputStream(), offs = new ByteArrayOutputStream();
        // Five floor rows, y from 800 to 928, across 50 columns give 250 tiles, with tile index
        // (x/32 + y/32) % 4.
        for (int y = FLOOR; y < MAP_H; y += CELL)
            for (int x = 0; x < MAP_W; x += CELL) {
                // Each item's start offset is written as two big-endian bytes, so no offset may
                // exceed 65535; items here are 7 bytes each.
                int at = items.size();
                offs.write(at >> 8); offs.write(at);
                items.write(1); be(items, x); be(items, y); be(items, (x / CELL + y / CELL) % 4);
            }
        // a step at the left, to hang from and climb
        for (int x = STEP_X0; x < STEP_X1; x += CELL)
            for (int y = FLOOR - 2 * CELL; y < FLOOR; y += CELL) {
                // The step adds 6 tiles of index 4 at x 32, 64 and 96 and y 736 and 768.
                int at = items.size();
                offs.write(at >> 8); offs.write(at);
                items.write(1); be(items, x); be(items, y); be(items, 4);
            }
        layer(o, 1, 0, -1, items.toByteArray(), offs.toByteArray(), false);
        // animated
        ByteArrayOutputStream a = new ByteArrayOutputStream();
        // One animated item: type 2, x 600, y at the floor, two zero bytes, then a count of 2
        // followed by the characters 1 and 0.
        a.write(2); be(a, 600); be(a, FLOOR); a.write(0); a.write(0); a.write(2); a.write('1'); a.write('0');
        // With a single item, the offset table is the one offset 0.
        layer(o, 2, 0, 0, a.toByteArray(), new byte[] { 0, 0 }, false);
        // upper
        ByteArrayOutputStream u = new ByteArrayOutputStream();
        // The upper layer holds one tile of index 5 at (1000, 768).
        u.write(1); be(u, 1000); be(u, FLOOR - CELL); be(u, 5);
        layer(o, 1, 0, -1, u.toByteArray(), new byte[] { 0, 0 }, false);
        o.to(dir.resolve(file));
    }

    /**
     * A big-endian short, unlike LE.sh, used only inside map item data.
     */
    static void be(ByteArrayOutputStream b, int v) { b.write(v >> 8); b.write(v); }

    static void layer(LE o, int type, int res, int anmRes, byte[] items, byte[] offs, boolean upper) {
        // A layer record holds a flag byte, the type, the resource bytes (-1 becomes 0xFF), two
        // zero shorts and the upper flag. After that come the items and offsets, each prefixed by
        // its length, and a trailing int 0.
        o.by(1).by(type).by(res).by(anmRes).sh(0).sh(0).by(upper ? 1 : 0);
        o.i(items.length).bytes(items).i(offs.length).bytes(offs).i(0);
    }

    // ---- passability: 2 bits a cell, 1 solid, 2 solid with a hangable edge
    static void pass(Path dir, String[] names) throws IOException {
        // 50 x 30 = 1500 cells.
        int w = MAP_W / CELL, h = MAP_H / CELL;
        LE o = new LE().i(1).i(names.length);
        for (String n : names) {
            int[] cells = new int[w * h];
            // Rows 25 to 29, the floor, are solid.
            for (int y = FLOOR / CELL; y < h; y++) for (int x = 0; x < w; x++) cells[y * w + x] = 1;
            // In columns 1 to 3, row 23 is the hangable edge (2) and row 24 is solid.
            for (int x = STEP_X0 / CELL; x < STEP_X1 / CELL; x++) {
                cells[(FLOOR / CELL - 2) * w + x] = 2;
                cells[(FLOOR / CELL - 1) * w + x] = 1;
            }
            // Two bits for each of the 1500 cells make 3000 bits, rounded up to 375 bytes.
            byte[] bits = new byte[(cells.length * 2 + 7) / 8];
            for (int i = 0; i < cells.length; i++)
                bits[(i * 2) / 8] |= cells[i] << (6 - (i * 2) % 8);
            // Each entry is the name, width, height, bits per cell, cell size, data length and
            // data.
            o.s(n).i(w).i(h).i(2).i(CELL).i(bits.length).bytes(bits);
        }
        // Every name's grid goes into the one file 2.pass, all with the same layout.
        o.to(dir.resolve("2.pass"));
    }

    // ---- geometry
    static void point(LE o, String name, int x, int y) { o.i(1).s(name).i(x).i(y); }
    /**
     * Object types are 1 for a point, 3 for a rect and 4 for a path.
     */
    static void rect(LE o, String name, int x, int y, int dx, int dy) { o.i(3).s(name).i(x).i(y).i(dx).i(dy); }

    static void path(LE o, String name, int x, int y, int... points) {
        // After the origin comes a zero int and the point count, pairs of values; each coordinate
        // is a little-endian short, so -600 is stored in two's complement.
        o.i(4).s(name).i(x).i(y).i(0).i(points.length / 2);
        for (int p : points) o.sh(p);
    }

    static void geo(Path dir, String[] names) throws IOException {
        // geo.geo holds the level count, then for each level its name, object count and object
        // bytes.
        LE o = new LE().i(names.length);
        for (String n : names) {
            LE f = new LE();
            int count = 0;
            // Every level gets point 100 at the hero's x, 20 above the floor. Each object written
            // must add one to count, because the count goes ahead of the bytes.
            point(f, "100", HERO_X, FLOOR - 20); count++;
            if (n.equals("1")) {
                // a switch (text 203) that opens door 7, an energy bonus, an emblem, a text zone
                point(f, "21_1_7_203", 300, FLOOR - 10); count++;
                point(f, "22_1_7", 560, FLOOR); count++;
                point(f, "40_1", 680, FLOOR - 20); count++;
                point(f, "42_1", 760, FLOOR - 20); count++;
                rect(f, "202_518", 860, FLOOR - 40, 30, 40); count++;
                rect(f, "end", 1000, FLOOR - 40, 60, 40); count++;
            } else if (n.equals("2")) {
                // a checkpoint, an enemy, a combat zone of one enemy from the left
                point(f, "43_1", 300, FLOOR - 20); count++;
                point(f, "0_1", 700, FLOOR - 20); count++;
                rect(f, "50_1_1_0_1_0_300_300", 1100, FLOOR - 60, 90, 60); count++;
                rect(f, "end", 1450, FLOOR - 40, 60, 40); count++;
            } else if (n.equals("boss1")) {
                // boss 1 (enemy 1007) and the bomb the hero charges; the boss's doors, zones and wires
                point(f, "8_1", 1200, FLOOR - 20); count++;
                point(f, "bomb", HERO_X, FLOOR - 10); count++; // where the hero starts
                point(f, "bomb_indicator", HERO_X, FLOOR - 100); count++;
                point(f, "obj1", 500, FLOOR - 100); count++;
                point(f, "obj2", 700, FLOOR - 100); count++;
                rect(f, "door1", 400, FLOOR - 40, 20, 40); count++;
                rect(f, "door2", 800, FLOOR - 40, 20, 40); count++;
                rect(f, "zone", 1000, FLOOR - 40, 100, 40); count++;
                rect(f, "zone2", 1300, FLOOR - 40, 100, 40); count++;
                rect(f, "electro1", 300, FLOOR - 20, 30, 20); count++;
                rect(f, "electro2", 900, FLOOR - 20, 30, 20); count++;
                point(f, "cam", 800, FLOOR - 300); count++;
            } else if (n.equals("boss3")) {
                // the train: each car's sight bound from CAMn to CAMn_2 and down to TRAINn, where the car is drawn
                for (int t = 1; t <= 3; t++) {
                    // Cars start every 1200 pixels: CAMt and CAMt_2 are 1000 apart at y 0, and
                    // TRAINt sits midway at y 600.
                    point(f, "CAM" + t, 1200 * (t - 1), 0); count++;
                    point(f, "CAM" + t + "_2", 1200 * (t - 1) + 1000, 0); count++;
                    point(f, "TRAIN" + t, 1200 * (t - 1) + 500, 600); count++;
                }
            } else if (n.equals("boss4")) {
                // boss 4 flies between Y1 and Y2 and beams down to Y3; kamikazes come along K1 and K2
                point(f, "20_1", 400, 300); count++;
                point(f, "CAM1", 0, 0); count++;
                point(f, "CAM2", MAP_W, 0); count++;
                point(f, "CAM3", 0, MAP_H); count++;
                point(f, "Y1", 800, 300); count++;
                point(f, "Y2", 800, 500); count++;
                point(f, "Y3", 800, FLOOR); count++;
                // The two paths mirror each other: from (100, 300) and (1500, 300), both pass (0,
                // 0), then reach 600 and -600 respectively, at 480.
                path(f, "K1", 100, 300, 0, 0, 600, FLOOR - 320); count++;
                path(f, "K2", 1500, 300, 0, 0, -600, FLOOR - 320); count++;
            } else {
                rect(f, "end", 600, FLOOR - 40, 60, 40); count++;
            }
            // f is built apart so that its object count can be written before its bytes.
            o.s(n).i(count).bytes(f.b.toByteArray());
        }
        o.to(dir.resolve("geo.geo"));
    }

    public static void main(String[] args) throws Exception {
        // boss3 appears among the geometry names but not among the passability names.
        String[] passNames = { "1", "2", "3", "4", "5", "6", "7", "8", "9", "boss1", "boss4" };
        String[] geoNames = { "1", "2", "3", "4", "5", "6", "7", "8", "9", "boss1", "boss3", "boss4" };
        String[] anms = { "hero", "hero_sphere", "shot", "interface", "interface_2", "enemy_1", "enemy_2", "enemy_3",
                "enemy_4", "enemy_5", "enemy_6", "box", "objects", "boss_1", "boss_3", "boss_4", "set_boss_1",
                "hero_bots", "hero_car", "enemy_car", "train", "hero_radiator" };
        // Both folders receive the same files.
        for (String set : new String[] { "mid", "high" }) {
            Path dir = assets.resolve(set);
            Files.createDirectories(dir);
            sheet(dir, "tiles", 8, CELL, CELL, 20);
            sheet(dir, "movie", 8, 32, 64, 30);
            // the train backdrop (set2.obj, fon_2.png) and the race road (set4.obj, set_4.png)
            sheet(dir, "set2", 8, 160, 120, 40);
            sheet(dir, "set4", 10, 160, 160, 50);
            for (String a : anms) {
                boolean small = a.startsWith("interface") || a.equals("shot") || a.equals("objects");
                // Interface, shot and objects sheets use 24 x 24 boxes and the rest 32 x 48, each
                // with 96 boxes.
                anm(dir, a + ".anm3", small ? 24 : 32, small ? 24 : 48, 96);
            }
            for (int m = 1; m <= 9; m++) map(dir, m + ".dmp2");
            // The boss maps share the layout of maps 1 to 9.
            for (String m : new String[] { "boss_1", "boss_2", "boss_4" }) map(dir, m + ".dmp2");
            pass(dir, passNames);
            geo(dir, geoNames);
            // Each movie file gets its own id range, map ids and dialog number: 509, 510 and 511.
            mov(dir, "1.mov3", 10, 20, Set.of(11, 12, 14, 15, 16, 17), 509);
            mov(dir, "2.mov3", 10, 18, Set.of(10, 12, 13, 14, 15, 16), 510);
            mov(dir, "3.mov3", 10, 19, Set.of(10, 11, 12, 13, 14, 15, 18), 511);
            // fon_1.png is a solid 64 x 64 blue-grey image.
            BufferedImage bg = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = bg.createGraphics(); g.setColor(new Color(60, 90, 140)); g.fillRect(0, 0, 64, 64); g.dispose();
            ImageIO.write(bg, "png", dir.resolve("fon_1.png").toFile());
        }
    }
}
