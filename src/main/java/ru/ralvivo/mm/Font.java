/*
 * Bitmap font that maps characters to glyph slots of a loaded graph pair, and uses those slots to
 * measure text and wrap it into lines. Construction loads the graph pair and its image through
 * Res, stores the spacing and case flags, and derives the line height from the default character's
 * glyph. getCharPicNum turns a character into a slot index. getCharWidth reads that slot's
 * rectangle width, optionally adding the horizontal spacing, and getStringWidth and splitString
 * build on those widths. The case flags change which slots letters map to, so every lookup depends
 * on them.
 */
package ru.ralvivo.mm;

import java.util.Vector;

/**
 * Final class; every public constructor funnels into init, so each instance ends with gp loaded
 * and height derived before it is returned.
 */
public final class Font {
    
    /**
     * Glyph sheet; indices from getCharPicNum select entries of its rects array, whose w and h
     * give a glyph's size, and a null entry means the font has no glyph in that slot.
     */
    public GraphPair gp = null;
    
    /**
     * Fallback character: its glyph fixes the line height in init and stands in for characters the
     * font cannot draw in getCharWidth.
     */
    public char defChar;
    
    /**
     * Used as the fallback character by the two shorter constructors.
     */
    public static final char DEFAULT_CHAR = '4';
    /**
     * Zero spacing means height equals the default glyph's height and widths are the raw glyph
     * widths.
     */
    public static final int DEFAULT_VSPACE = 0;
    public static final int DEFAULT_HSPACE = 0;
    
    /**
     * Horizontal gap added after each glyph when a width is measured for text; getStringWidth
     * removes the one after the last glyph.
     */
    private int hSpace;
    /**
     * Line height in pixels, derived once in init from the default glyph and changeable only
     * through setHeight.
     */
    private int height;
    
    /**
     * When set, capital letters (Cyrillic, Latin and accented) take the small-letter slots, so
     * text draws in small letters only.
     */
    private boolean onlyLowerCase;
    /**
     * When set, small letters take the capital-letter slots, the mirror of onlyLowerCase.
     */
    private boolean onlyUpperCase;

    /**
     * Leaves gp null and every field at its default; reachable only from inside this class.
     */
    private Font() {
    }

    /**
     * Default fallback character, zero spacing, letters keep their own case.
     */
    public Font(String gfx, String png) {
        init(gfx, png, DEFAULT_CHAR, DEFAULT_VSPACE, DEFAULT_HSPACE, false, false);
    }

    /**
     * Full form: vspace is added to the default glyph's height to form the line height, hspace is
     * the gap between glyphs.
     */
    public Font(String gfx, String png, char defChar, int vspace, int hspace, boolean onlyLowerCase, boolean onlyUpperCase) {
        init(gfx, png, defChar, vspace, hspace, onlyLowerCase, onlyUpperCase);
    }

    /**
     * Default fallback character and zero spacing, with the case mode chosen by the caller.
     */
    public Font(String gfx, String png, boolean onlyLowerCase, boolean onlyUpperCase) {
        init(gfx, png, DEFAULT_CHAR, DEFAULT_VSPACE, DEFAULT_HSPACE, onlyLowerCase, onlyUpperCase);
    }
    
    /**
     * Loads the glyph sheet first, then stores the parameters, and computes the height last
     * because it needs both gp and the case flags.
     */
    private final void init(String gfx, String png, char defChar, int vSpase, int hSpace, boolean onlyLowerCase, boolean onlyUpperCase) {
        // загрузка pic-ов для графа
        gp = Res.loadGraphPair(gfx, png);
        
        // дозагрузка
        Res.loadGPImg(gp);
        
        // параметры шрифта
        this.defChar = defChar;
        // Stored before the height is computed; getCharWidth reads it through getHSpace for every
        // text measurement.
        this.hSpace = hSpace;
        // The case flags must be assigned before the next line, since getCharPicNum reads them to
        // pick the default glyph's slot.
        this.onlyLowerCase = onlyLowerCase;
        this.onlyUpperCase = onlyUpperCase;
        // Example: a default glyph 12 pixels high with vSpase 2 gives a height of 14. defChar must
        // map to a slot with a rectangle, otherwise this line fails with an exception.
        this.height = gp.rects[getCharPicNum(defChar, this)].h + vSpase;
    }
    
    public int getHeight() {
        return height;
    }
    
    /**
     * Overrides the derived height; nothing recomputes it later, so getHeight returns this value
     * from then on.
     */
    public void setHeight(int h) {
        height = h;
    }
    
    public int getHSpace() {
        return hSpace;
    }
    
    /**
     * Maps ch to a slot index in gp.rects, or -1 when the character is not handled; font supplies
     * only the case flags. Digits go to 281 through 290 ('0' gives 0 + 211 + 70 = 281).
     */
    public static final int getCharPicNum(char ch, Font font) {
        int numID = -1;
        
        // Cyrillic capitals А to Я plus Ё, which lies outside the А to Я block and so is tested on
        // its own.
        if (ch >= '\u0410' && ch <= '\u042f' || ch == '\u0401') {
            /* ----------------------- РУССКИЕ ЗАГЛАВНЫЕ --------------------------- */
            int tempDD;
            // Lower-case-only mode sends capitals to the small-letter base of 41, so 'А' draws as
            // the glyph for 'а'.
            if (font.onlyLowerCase) {
                tempDD = 41;
            } else {
                tempDD = 1;
            }
            
            // Ё is slotted right after Е, so letters from Ж on shift up by one. With base 1: 'Е'
            // gives 1045 - 1040 + 1 = 6, 'Ё' gives 7, 'Ж' gives 1046 - 1040 + 1 + 1 = 8.
            if (ch != '\u0401' && ch < '\u0416') {
                // А - Е
                numID = ch - 1040 + tempDD;
            } else if (ch == '\u0401') {
                // ru Ё
                numID = tempDD + 6;
            } else {
                // Ж - Я
                numID = ch - 1040 + tempDD + 1;
            }
        } else if (ch >= '\u0430' && ch <= '\u044f' || ch == '\u0451') {
            /* ----------------------- РУССКИЕ СТРОЧНЫЕ --------------------------- */
            int tempDD;
            // Upper-case-only mode sends small letters to the capital base of 1.
            if (font.onlyUpperCase) {
                tempDD = 1;
            } else {
                tempDD = 41;
            }
            
            // Same layout as the capitals: with base 41, 'е' gives 46, 'ё' gives 47 and 'ж' gives
            // 1078 - 1072 + 41 + 1 = 48.
            if (ch < '\u0436') {
                // а-е
                numID = ch - 1072 + tempDD;
            } else if (ch == '\u0451') {
                // ru ё
                numID = tempDD + 6;
            } else {
                // ж-я
                numID = ch - 1072 + tempDD + 1;
            }
        } else if (ch >= '0' && ch <= '9') {
            /* ----------------------- ЧИСЛА --------------------------- */
            // 0-1-2-3-4-5-6-7-8-9
            numID = ch - 48 + 211 + 70;
        } else if (ch >= 'A' && ch <= 'Z') {
            /* ----------------------- ЛАТИНСКИЕ ЗАГЛАВНЫЕ --------------------------- */
            // A B C D E F G H I J K L M N O P Q R S T U V W X Y Z
            int tempDD;

            // Latin capitals occupy 81 to 106 in normal mode; lower-case-only mode moves them to
            // the small-letter run at 111.
            if (font.onlyLowerCase) {
                tempDD = 111;
            } else {
                tempDD = 81;
            }

            // Example: 'C' in normal mode gives 81 + 67 - 65 = 83.
            numID = tempDD + ch - 65;
        } else if (ch >= 'a' && ch <= 'z') {
            /* ----------------------- ЛАТИНСКИЕ СТРОЧНЫЕ --------------------------- */
            //  a b c d e f g h i j k l m n o p q r s t u v w x y z
            int tempDD;

            // Upper-case-only mode moves small Latin letters onto the capital run at 81.
            if (font.onlyUpperCase) {
                tempDD = 81;
            } else {
                tempDD = 111;
            }

            // Example: 'c' in normal mode gives 111 + 99 - 97 = 113.
            numID = tempDD + ch - 97;
        } else if (ch == '=') {
            // Each punctuation mark and symbol below has one fixed slot regardless of the case
            // flags.
            numID = 241;
        } else if (ch == '~') {
            numID = 242;
        } else if (ch == '$') {
            numID = 243;
        } else if (ch == '$') {
            numID = 244;
        } else if (ch == '^') {
            numID = 245;
        } else if (ch == '&') {
            numID = 246;
        } else if (ch == '{') {
            numID = 247;
        } else if (ch == '}') {
            numID = 248;
        } else if (ch == '<' || ch == '(') {
            // Round and angle brackets share a slot, so '(' and '<' draw the same glyph, as do ')'
            // and '>'.
            numID = 249;
        } else if (ch == '>' || ch == ')') {
            numID = 250;
        } else if (ch == '|') {
            numID = 251;
        } else if (ch == '_') {
            numID = 252;
        } else if (ch == '¢') {
            numID = 253;
        } else if (ch == '£') {
            numID = 254;
        } else if (ch == '¤') {
            numID = 255;
        } else if (ch == '©') {
            numID = 256;
        } else if (ch == '®') {
            numID = 257;
        } else if (ch == '™') {
            numID = 276;
        } else if (ch == ':') {
            numID = 258;
        } else if (ch == ';') {
            numID = 259;
        } else if (ch == ',') {
            numID = 260;
        } else if (ch == '+') {
            numID = 261;
        } else if (ch == '\'' || ch == '"' || ch == '′' || ch == '″' || ch == '«' || ch == '»' || ch == '’') {
            // Every quote form listed, straight, typographic or angled, draws the one glyph in
            // slot 262.
            numID = 262;
        } else if (ch == '.') {
            numID = 263;
        } else if (ch == '-' || ch == '–' || ch == '—' || ch == '―' || ch == '−') {
            // The hyphen and every listed dash or minus form share slot 264.
            numID = 264;
        } else if (ch == '!') {
            numID = 265;
        } else if (ch == '*') {
            numID = 266;
        } else if (ch == '#') {
            numID = 267;
        } else if (ch == '%') {
            numID = 268;
        } else if (ch == '?') {
            numID = 269;
        } else if (ch == '/' || ch == '\\') {
            // Forward and back slash share one glyph.
            numID = 270;
        } else if (ch == '@') {
            numID = 271;
        } else if (ch == '¡') {
            numID = 272;
        } else if (ch == '¿') {
            numID = 273;
        } else if (font.onlyLowerCase) {
            // Reached only when ch matched none of the ranges and symbols above. In
            // lower-case-only mode both forms of each accented letter share a slot from 191 to
            // 234, e.g. 'à' and 'À' both give 191; anything unlisted stays -1.
            if (ch == '\u00e0' || ch == '\u00c0') {
                numID = 191;
            } else if (ch == '\u00e2' || ch == '\u00c2') {
                numID = 192;
            } else if (ch == '\u00e6' || ch == '\u00c6') {
                numID = 193;
            } else if (ch == '\u00e4' || ch == '\u00c4') {
                numID = 194;
            } else if (ch == '\u0105' || ch == '\u0104') {
                numID = 195;
            } else if (ch == '\u00e1' || ch == '\u00c1') {
                numID = 196;
            } else if (ch == '\u00e7' || ch == '\u00c7') {
                numID = 197;
            } else if (ch == '\u0107' || ch == '\u0106') {
                numID = 198;
            } else if (ch == '\u010d' || ch == '\u010c') {
                numID = 199;
            } else if (ch == '\u010f' || ch == '\u010e') {
                numID = 200;
            } else if (ch == '\u0153' || ch == '\u0152') {
                numID = 201;
            } else if (ch == '\u0113' || ch == '\u0112') {
                numID = 202;
            } else if (ch == '\u00e8' || ch == '\u00c8') {
                numID = 203;
            } else if (ch == '\u00ea' || ch == '\u00ca') {
                numID = 204;
            } else if (ch == '\u0119' || ch == '\u0118') {
                numID = 205;
            } else if (ch == '\u00e9' || ch == '\u00c9') {
                numID = 206;
            } else if (ch == '\u011b' || ch == '\u011a') {
                numID = 207;
            } else if (ch == '\u00ee' || ch == '\u00ce') {
                numID = 208;
            } else if (ch == '\u00ef' || ch == '\u00cf') {
                numID = 209;
            } else if (ch == '\u00ec' || ch == '\u00cc') {
                numID = 210;
            } else if (ch == '\u00ed' || ch == '\u00cd') {
                numID = 211;
            } else if (ch == '\u0142' || ch == '\u0141') {
                numID = 212;
            } else if (ch == '\u0144' || ch == '\u0143') {
                numID = 213;
            } else if (ch == '\u0148' || ch == '\u0147') {
                numID = 214;
            } else if (ch == '\u00f1' || ch == '\u00d1') {
                numID = 215;
            } else if (ch == '\u00f2' || ch == '\u00d2') {
                numID = 216;
            } else if (ch == '\u00f4' || ch == '\u00d4') {
                numID = 217;
            } else if (ch == '\u00f6' || ch == '\u00d6') {
                numID = 218;
            } else if (ch == '\u00f3' || ch == '\u00d3') {
                numID = 219;
            } else if (ch == '\u0159' || ch == '\u0158') {
                numID = 220;
            } else if (ch == '\u015b' || ch == '\u015a') {
                numID = 221;
            } else if (ch == '\u0161' || ch == '\u0160') {
                numID = 222;
            } else if (ch == '\u0165' || ch == '\u0164') {
                numID = 223;
            } else if (ch == '\u00f9' || ch == '\u00d9') {
                numID = 224;
            } else if (ch == '\u00fb' || ch == '\u00db') {
                numID = 225;
            } else if (ch == '\u016b' || ch == '\u016a') {
                numID = 226;
            } else if (ch == '\u00fa' || ch == '\u00da') {
                numID = 227;
            } else if (ch == '\u00fc' || ch == '\u00dc') {
                numID = 228;
            } else if (ch == '\u016f' || ch == '\u016e') {
                numID = 229;
            } else if (ch == '\u00fd' || ch == '\u00dd') {
                numID = 230;
            } else if (ch == '\u017c' || ch == '\u017b') {
                numID = 231;
            } else if (ch == '\u017e' || ch == '\u017d') {
                numID = 232;
            } else if (ch == '\u017a' || ch == '\u0179') {
                numID = 233;
            } else if (ch == '\u00df') {
                numID = 234;
            }
        } else if (font.onlyUpperCase) {
            // Upper-case-only mode: both forms of each accented letter share a slot from 141 to
            // 184, e.g. 'é' and 'É' both give 156.
            if (ch == '\u00e0' || ch == '\u00c0') {
                numID = 141;
            } else if (ch == '\u00e2' || ch == '\u00c2') {
                numID = 142;
            } else if (ch == '\u00e6' || ch == '\u00c6') {
                numID = 143;
            } else if (ch == '\u00e4' || ch == '\u00c4') {
                numID = 144;
            } else if (ch == '\u0105' || ch == '\u0104') {
                numID = 145;
            } else if (ch == '\u00e1' || ch == '\u00c1') {
                numID = 146;
            } else if (ch == '\u00e7' || ch == '\u00c7') {
                numID = 147;
            } else if (ch == '\u0107' || ch == '\u0106') {
                numID = 148;
            } else if (ch == '\u010d' || ch == '\u010c') {
                numID = 149;
            } else if (ch == '\u010f' || ch == '\u010e') {
                numID = 150;
            } else if (ch == '\u0153' || ch == '\u0152') {
                numID = 151;
            } else if (ch == '\u0113' || ch == '\u0112') {
                numID = 152;
            } else if (ch == '\u00e8' || ch == '\u00c8') {
                numID = 153;
            } else if (ch == '\u00ea' || ch == '\u00ca') {
                numID = 154;
            } else if (ch == '\u0119' || ch == '\u0118') {
                numID = 155;
            } else if (ch == '\u00e9' || ch == '\u00c9') {
                numID = 156;
            } else if (ch == '\u011b' || ch == '\u011a') {
                numID = 157;
            } else if (ch == '\u00ee' || ch == '\u00ce') {
                numID = 158;
            } else if (ch == '\u00ef' || ch == '\u00cf') {
                numID = 159;
            } else if (ch == '\u00ec' || ch == '\u00cc') {
                numID = 160;
            } else if (ch == '\u00ed' || ch == '\u00cd') {
                numID = 161;
            } else if (ch == '\u0142' || ch == '\u0141') {
                numID = 162;
            } else if (ch == '\u0144' || ch == '\u0143') {
                numID = 163;
            } else if (ch == '\u0148' || ch == '\u0147') {
                numID = 164;
            } else if (ch == '\u00f1' || ch == '\u00d1') {
                numID = 165;
            } else if (ch == '\u00f2' || ch == '\u00d2') {
                numID = 166;
            } else if (ch == '\u00f4' || ch == '\u00d4') {
                numID = 167;
            } else if (ch == '\u00f6' || ch == '\u00d6') {
                numID = 168;
            } else if (ch == '\u00f3' || ch == '\u00d3') {
                numID = 169;
            } else if (ch == '\u0159' || ch == '\u0158') {
                numID = 170;
            } else if (ch == '\u015b' || ch == '\u015a') {
                numID = 171;
            } else if (ch == '\u0161' || ch == '\u0160') {
                numID = 172;
            } else if (ch == '\u0165' || ch == '\u0164') {
                numID = 173;
            } else if (ch == '\u00f9' || ch == '\u00d9') {
                numID = 174;
            } else if (ch == '\u00fb' || ch == '\u00db') {
                numID = 175;
            } else if (ch == '\u016b' || ch == '\u016a') {
                numID = 176;
            } else if (ch == '\u00fa' || ch == '\u00da') {
                numID = 177;
            } else if (ch == '\u00fc' || ch == '\u00dc') {
                numID = 178;
            } else if (ch == '\u016f' || ch == '\u016e') {
                numID = 179;
            } else if (ch == '\u00fd' || ch == '\u00dd') {
                numID = 180;
            } else if (ch == '\u017c' || ch == '\u017b') {
                numID = 181;
            } else if (ch == '\u017e' || ch == '\u017d') {
                numID = 182;
            } else if (ch == '\u017a' || ch == '\u0179') {
                numID = 183;
            } else if (ch == '\u00df') {
                numID = 184;
            }
        } else {
            // Mixed mode: accented capitals and ß use slots 141 to 184, small accented letters use
            // 191 to 233, keeping the two runs 50 slots apart.
            if (ch == 'À') {
                numID = 141;
            } else if (ch == 'Â') {
                numID = 142;
            } else if (ch == 'Æ') {
                numID = 143;
            } else if (ch == 'Ä') {
                numID = 144;
            } else if (ch == 'Ą') {
                numID = 145;
            } else if (ch == 'Á') {
                numID = 146;
            } else if (ch == 'Ç') {
                numID = 147;
            } else if (ch == 'Ć') {
                numID = 148;
            } else if (ch == 'Č') {
                numID = 149;
            } else if (ch == 'Ď') {
                numID = 150;
            } else if (ch == 'Œ') {
                numID = 151;
            } else if (ch == 'Ē') {
                numID = 152;
            } else if (ch == 'È') {
                numID = 153;
            } else if (ch == 'Ê') {
                numID = 154;
            } else if (ch == 'Ę') {
                numID = 155;
            } else if (ch == 'É') {
                numID = 156;
            } else if (ch == 'Ě') {
                numID = 157;
            } else if (ch == 'Î') {
                numID = 158;
            } else if (ch == 'Ï') {
                numID = 159;
            } else if (ch == 'Ì') {
                numID = 160;
            } else if (ch == 'Í') {
                numID = 161;
            } else if (ch == 'Ł') {
                numID = 162;
            } else if (ch == 'Ń') {
                numID = 163;
            } else if (ch == 'Ň') {
                numID = 164;
            } else if (ch == 'Ñ') {
                numID = 165;
            } else if (ch == 'Ò') {
                numID = 166;
            } else if (ch == 'Ô') {
                numID = 167;
            } else if (ch == 'Ö') {
                numID = 168;
            } else if (ch == 'Ó') {
                numID = 169;
            } else if (ch == 'Ř') {
                numID = 170;
            } else if (ch == 'Ś') {
                numID = 171;
            } else if (ch == 'Š') {
                numID = 172;
            } else if (ch == 'Ť') {
                numID = 173;
            } else if (ch == 'Ù') {
                numID = 174;
            } else if (ch == 'Û') {
                numID = 175;
            } else if (ch == 'Ū') {
                numID = 176;
            } else if (ch == 'Ú') {
                numID = 177;
            } else if (ch == 'Ü') {
                numID = 178;
            } else if (ch == 'Ů') {
                numID = 179;
            } else if (ch == 'Ý') {
                numID = 180;
            } else if (ch == 'Ż') {
                numID = 181;
            } else if (ch == 'Ž') {
                numID = 182;
            } else if (ch == 'Ź') {
                numID = 183;
            } else if (ch == 'ß') {
                numID = 184;
            } else if (ch == 'à') {
                numID = 191;
            } else if (ch == 'â') {
                numID = 192;
            } else if (ch == 'æ') {
                numID = 193;
            } else if (ch == 'ä') {
                numID = 194;
            } else if (ch == 'ą') {
                numID = 195;
            } else if (ch == 'á') {
                numID = 196;
            } else if (ch == 'ç') {
                numID = 197;
            } else if (ch == 'ć') {
                numID = 198;
            } else if (ch == 'č') {
                numID = 199;
            } else if (ch == 'ď') {
                numID = 200;
            } else if (ch == 'œ') {
                numID = 201;
            } else if (ch == 'ē') {
                numID = 202;
            } else if (ch == 'è') {
                numID = 203;
            } else if (ch == 'ê') {
                numID = 204;
            } else if (ch == 'ę') {
                numID = 205;
            } else if (ch == 'é') {
                numID = 206;
            } else if (ch == 'ě') {
                numID = 207;
            } else if (ch == 'î') {
                numID = 208;
            } else if (ch == 'ï') {
                numID = 209;
            } else if (ch == 'ì') {
                numID = 210;
            } else if (ch == 'í') {
                numID = 211;
            } else if (ch == 'ł') {
                numID = 212;
            } else if (ch == 'ń') {
                numID = 213;
            } else if (ch == 'ň') {
                numID = 214;
            } else if (ch == 'ñ') {
                numID = 215;
            } else if (ch == 'ò') {
                numID = 216;
            } else if (ch == 'ô') {
                numID = 217;
            } else if (ch == 'ö') {
                numID = 218;
            } else if (ch == 'ó') {
                numID = 219;
            } else if (ch == 'ř') {
                numID = 220;
            } else if (ch == 'ś') {
                numID = 221;
            } else if (ch == 'š') {
                numID = 222;
            } else if (ch == 'ť') {
                numID = 223;
            } else if (ch == 'ù') {
                numID = 224;
            } else if (ch == 'û') {
                numID = 225;
            } else if (ch == 'ū') {
                numID = 226;
            } else if (ch == 'ú') {
                numID = 227;
            } else if (ch == 'ü') {
                numID = 228;
            } else if (ch == 'ů') {
                numID = 229;
            } else if (ch == 'ý') {
                numID = 230;
            } else if (ch == 'ż') {
                numID = 231;
            } else if (ch == 'ž') {
                numID = 232;
            } else if (ch == 'ź') {
                numID = 233;
            } else if (ch == 'ß') {
                numID = 234;
            }
        }
        
        // Any character not handled above returns -1, which getCharWidth treats as absent from the
        // font.
        return numID;
    }
    
    /**
     * Width of ch in pixels, falling back to defChar's glyph both when ch has no slot and when its
     * slot has no rectangle. forText adds the horizontal gap after the glyph.
     */
    public static final int getCharWidth(char ch, Font font, boolean forText) {
        int res = getCharPicNum(ch, font);
        // A negative slot would index outside rects, so an unmapped character is swapped for the
        // default one before lookup.
        if (res < 0) {
            res = getCharPicNum(font.defChar, font);
        }
        
        // символа нет в шрифте -> берем символ по умолчанию
        int w = getCharWidth(res, font, forText);
        // The slot exists but its rectangle is null; the miss is logged and defChar's width is
        // used instead, which needs defChar to have a rectangle.
        if (w == -1){
            Debug.print("Char '" + ch + "' does not contain in the font");
            w = getCharWidth(getCharPicNum(font.defChar, font), font, forText);
        }

        return w;
    }
    
    /**
     * Width for a known slot index; chPicNum must lie within rects. Returns -1 when that slot has
     * no rectangle.
     */
    public static final int getCharWidth(int chPicNum, Font font, boolean forText) {
        int i;
        if (font.gp.rects[chPicNum] != null){
            int w = font.gp.rects[chPicNum].w;
            // Example: a glyph 7 wide with an hSpace of 1 measures 8 for text and 7 otherwise.
            i = forText ? (w + font.getHSpace()) : w;
        } else {
            i = -1;
        }
        return i;
    }
    
    /**
     * Passes the graph pair to Res.clearGPImg; gp itself stays set on this object.
     */
    public final void clear() {
        Res.clearGPImg(gp);
    }
    
    /**
     * Sums each character's text width, gap included, then drops the gap after the last one.
     * Example: widths 5 and 6 with hSpace 1 give 6 + 7 - 1 = 12.
     */
    public final int getStringWidth(String str) {
        int len = 0;
        
        for (int i = 0; i < str.length(); i ++) {
            len += Font.getCharWidth(str.charAt(i), this, true);
        }
        
        // An empty string stays 0 rather than going negative by the gap.
        if (len != 0) {
            len -= getHSpace();
        }
        
        return len;
    }
    
    /**
     * Breaks string into lines no wider than maxWidth, preferring to cut at the last space, then
     * just after the last '.', '-', '\' or '/', and otherwise at the character that overflowed.
     * Example with 10-pixel glyphs, no gap and maxWidth 30: "ab cd" becomes "ab" and "cd".
     */
    public final String[] splitString(String string, int maxWidth){
        // если строки нет, то и массива строк нет
        if(string == null) {
            // Null input gives a null array, not an empty one.
            return null;
        }
        
        // Returned unchanged only when no line is produced, so an empty input yields a one-element
        // array holding that empty string.
        String[] result = new String[1];
        
        // инициализация массива
        result[0] = string;
        
        // массив строк
        Vector vector = new Vector();

        // переводим строку в массив символов
        char[] chars = string.toCharArray();
        
        // кол-во полученных строк
        int count = 0;
        
        // текущая позиция в строке
        int pos = 0;
        
        // ширина фразы
        int width;
        
        // ширина фразы без последнего символа
        int realWidth;
        
        int xw = 0;
        
        // разбиение строки
        while (pos < chars.length) {
            // позиция начала слова
            int startPos = pos;
            
            // ширина фразы
            width = 0;
            
            // ширина фразы без последнего символа
            realWidth = 0;
            
            // позиция пробела
            int spacePos = -1;
            
            // позиция одиночного символа
            int symbolPos = -1;

            // пока длина фразы допустима (не больше maxWidth)
            while (width <= maxWidth) {
                // Width before the character about to be added, so it holds the last width that
                // fitted once the loop exits on overflow.
                realWidth = width;
                // будем постоянно добавлять новый символ к уже существ. длине фразы
                if(pos != chars.length - 1) {    // если еще остался символ, который не просмотрен -> добавляем ему ширину с учетом допустимого кернинга
                    // Characters that are not last in the string are measured with the gap, since
                    // another glyph may follow.
                    width += Font.getCharWidth(chars[pos], this, true);
                } else {    // если это последний символ, то кернинг после него не учитываем
                    // The string's last character is measured without the trailing gap, so text
                    // that fits exactly is not pushed onto another line.
                    width += Font.getCharWidth(chars[pos], this, false);
                }
                
                // если символ = пробел -> запоминаем его позицию
                if(chars[pos] == ' ') {
                    spacePos = pos;
                } else {
                    // A break after these characters keeps the character on the current line,
                    // unlike a space, which is dropped.
                    if(".-\\/".indexOf(chars[pos]) >= 0) {
                        symbolPos = pos;
                    } else {
                        // если символ 'Новая строка' -> разрываем строку на этом символе
                        if(chars[pos] == '\n') {
                            // A newline forces the line to end here; the spacePos check below then
                            // skips it, so it never appears in the output.
                            spacePos = pos;
                            break;
                        }
                    }
                }
                
                // переходим на следующий символ
                pos++;

                // если пошли за границу массива фразы -> разрешаєм добавить только существ. хар-ки фразы и выходим из цикла
                if((pos) >= chars.length) {
                    // Reaching the end marks the whole rest as one line; spacePos set to the
                    // length makes the line end there and pushes pos past the end, ending the
                    // outer loop.
                    spacePos = pos;
                    realWidth = width;
                    break;
                }
            }

            // первичное заполнение строки
            String str;

            // конечная позиция
            int endPos;
            
            // конечная позиция: найденный пробел, иначе позиция после символа-разделителя, иначе текущая позиция
            endPos = spacePos >= 0 ? spacePos : symbolPos >= 0 ? symbolPos + 1 : pos;

            // длина найденной фразы
            int len = endPos - startPos;
            // Length 0 occurs when the first character is a newline or a space lands exactly on
            // the line start, giving an empty line.
            if(len == 0) {
                str = "";
            } else {
                str = String.valueOf(chars, startPos, len);
            }
            
            // Lines are collected here and copied into an exact-size array once the whole string
            // is consumed.
            vector.addElement(str);
            
            // находим максимальную ширину фразы из уже сущ.
            xw = Math.max(xw, realWidth);
            
            // Restarts scanning right after the chosen break, so characters read past the break
            // are measured again on the next line. With a non-negative maxWidth at least one
            // character is taken per pass.
            pos = startPos + len;
            
            count++;

            // пропускаем пробел или перевод строки
            if (spacePos >= 0) {
                // Steps over the space or newline the line broke at, so the next line does not
                // begin with it.
                pos++;
            }
        }
        
        // No line was produced, which happens only for an empty string.
        if (count <= 0) {
            return result;
        }
        
        result = new String[count];
        
        // помещение найденных строк в массив
        for (int i = 0; i < count; i++) {
            result[i] = (String) vector.elementAt(i);
        }
        
        return result;
    }
    
}
