package ru.ralvivo.mm;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * Main class for loading data into RAM from flash, cache images and other
 * resources.
 */
final class Res implements IRes {

    /**
     * Parallel to m_id2 and m_strings by index; filled only when the strings file sets its
     * special-data flag.
     */
    public static byte[] m_id1;
    /**
     * Numeric string ids searched by strByID and idCharByID; null unless the strings file set its
     * special-data flag.
     */
    public static short[] m_id2;
    public static String[] m_strings;
    /**
     * Pass-file format version read by PS_loadPass; PS_getPosition decodes cells only when it is
     * 1, so -1 (nothing loaded) makes every lookup return -1.
     */
    private static int m_psVersion = -1;

    /**
     * Reference count per GraphPair, so two gfx files naming the same image each load and free
     * their own.
     */
    private static final Hashtable m_graphCount = new Hashtable(20);
    /**
     * gfx file name -> (image name -> GraphPair).
     */
    private static final Hashtable m_allGraphics = new Hashtable(10);
    
    /**
     * Cached images keyed by path without extension, so "a.png" and "a.jpg" share one entry.
     */
    private static final Hashtable ms_images = new Hashtable(10);
    private static final Hashtable ms_imagesCnt = new Hashtable(10);

    /**
     * The constructor does nothing.
     */
    Res() {

    }

    /**
     * Reads from given stream Integer->String or String->String map. First int
     * is count of objects in map then int & string or string & string
     * sequences.
     *
     * @param is stream
     * @param keyType 
     * @return Map
     * @throws java.io.IOException
     */
    static final Hashtable readStringMap(DataInputStream is, Object keyType) throws IOException {
        // All counts and lengths in these files are little-endian, hence readCInt rather than
        // readInt.
        int sz = readCInt(is);
        Hashtable map = new Hashtable(sz);

        for (int i = 0; i < sz; i++) {
            Object o = null;
            // Only the runtime type of keyType matters, not its value; any other type leaves every
            // key null and Hashtable.put throws on the first entry.
            if (keyType instanceof Integer) {
                o = new Integer(readCInt(is));
            } else if (keyType instanceof String) {
                o = readCAsciiString(is);
            }
            // Read value.
            String val = readCAsciiString(is);
            map.put(o, val);
        }
        return map;
    }

    /**
     * Reads an ASCII string from given stream. First reads int - is count
     * of symbols, then corresponding number of bytes, each converted to a
     * character by Tools.asciiToUTF.
     * 
     * @param r
     * @return String
     * @throws java.io.IOException 
     */
    static final String readCAsciiString(DataInputStream r) throws IOException {
        // First read symbols count.
        int symbCount = readCInt(r);
        char[] retVal = new char[symbCount];
        // Reads exactly symbCount bytes, one char per byte; a count of 0 gives an empty string.
        for (int i = 0; i != symbCount; i++){
            char ch = Tools.asciiToUTF(r.read());
            retVal[i] = ch;            
        }
        return new String(retVal);
    }

    // integer reverse order
    static final int readCInt(DataInputStream r) throws IOException {
        // DataInputStream reads big-endian, and the data is little-endian, so the four bytes are
        // swapped. Example: stream bytes 01 00 00 00 give readInt 0x01000000, and this returns 1.
        int i = r.readInt();
        int byte0 = i & 0xFF;
        int byte1 = (i >> 8) & 0xFF;
        int byte2 = (i >> 16) & 0xFF;
        int byte3 = (i >> 24) & 0xFF;        
        return (byte0 << 24) | (byte1 << 16) | (byte2 << 8) | byte3;
    }

    // shorts reverse order
    static final short readCShort(DataInputStream r) throws IOException {
        // Same swap for two bytes: stream bytes 01 00 give 0x0100, returned as 1. The result is
        // signed, so FF FF gives -1.
        int i = r.readShort();
        int byte0 = i & 0xFF;
        int byte1 = (i >> 8) & 0xFF;
        return (short) ((byte0 << 8) | byte1);
    }
    
    // PROCESSING OF GEOMETRIES MANAGEMENT

    private static Hashtable m_shapes;

    /**
     * Gets Collection of geometry Shapes: "hero", "land" and so on. Use strings
     * above as argument.
     *
     * @param name
     * @return 
     */
    static final Hashtable SH_getShapes(String name) {
        Hashtable res = (Hashtable) m_shapes.get(name);
        return res;
    }

    /**
     * Gets Shape from geometry collection: "head" from "hero" for example.
     * Shape is stored as array of int in memory.
     *
     * @param collectionName
     * @param shapeName
     * @return 
     */
    static final int[] SH_getShape(String collectionName, String shapeName) {
        Hashtable shapes = SH_getShapes(collectionName);
        // Throws NullPointerException when the collection is not loaded; returns null when only
        // the shape is missing.
        int res[] = (int[]) shapes.get(shapeName);
        return res;
    }

    /**
     * Gets X from 32-bit int with two coordinates (16 bits - x and 16 bits y).
     *
     * @param wholePoint
     * @return 
     */
    static final int SH_extractXFromPoint(int wholePoint) {
        // The arithmetic shift keeps x's sign. Example: x = -3 packs to 0xFFFD0000, and >> 16
        // gives -3.
        return wholePoint >> 16;
    }

    /**
     * Gets Y from 32-bit int with two coordinates (16 bits - x and 16 bits y).
     *
     * @param wholePoint
     * @return 
     */
    static final int SH_extractYFromPoint(int wholePoint) {
        int i = wholePoint & 0xFFFF;
        // The low half holds y as sign and magnitude, not two's complement, with bit 15 as the
        // sign. Example: 0x8005 XOR 0xFFFF7FFF = 0xFFFFFFFA (-6); adding 1 gives -5.
        return (0x8000 & i) != 0 ? (i ^ 0xFFFF7FFF) + 1 : i;
    }

    /**
     * Loads all shapes and its data from propper resource-file. After-load data
     * is stored in m_shapes table.
     *
     * @param fileName
     * @param geoDx
     * @param geoDy
     */
    static final void SH_loadShapes(String fileName, int geoDx, int geoDy) {
        // Old shapes are dropped first, so if the file is missing m_shapes stays null and later
        // lookups throw.
        SH_clearGeo();
        try {
            DataInputStream is = getDataInputStream(fileName);
            if (is != null) {
                // A read error is swallowed below, leaving whatever collections were complete
                // before it.
                int collectionsCnt = readCInt(is);
                m_shapes = new Hashtable(collectionsCnt);
                for (int c = 0; c < collectionsCnt; c++) {
                    String collectionName = readCAsciiString(is);
                    int shapesCnt = readCInt(is);
                    Hashtable shapes = new Hashtable(shapesCnt);
                    for (int i = 0; i < shapesCnt; i++) {
                        int shapeType = readCInt(is);
                        String shapeName = readCAsciiString(is);
                        int writeFullPath, step, writeSplinePath;
                        short x, y;

                        int[] shapeArr = null;

                        // The centre comes before the type-specific fields in the file and is
                        // shifted by geoDx/geoDy; the points are not shifted.
                        int centerX = readCInt(is) + geoDx;
                        int centerY = readCInt(is) + geoDy;
                        // Every array keeps type at [0] and centre X/Y at [1]/[2]; the extra
                        // fields sit from [3] on and depend on the type.
                        switch (shapeType) {
                            case 1:
                                shapeArr = new int[3];
                                break;
                            case 2:
                                shapeArr = new int[4];
                                shapeArr[3] = readCInt(is);
                                break;
                            case 3:
                                shapeArr = new int[5];
                                shapeArr[3] = readCInt(is);
                                shapeArr[4] = readCInt(is);
                                break;
                            case 4:
                                // Type 4 file order: full-path flag, base count, base points, then
                                // the branch count and points only when the flag is non-zero.
                                writeFullPath = readCInt(is);
                                int basePointsCnt = readCInt(is);
                                int basePoints[] = new int[basePointsCnt];
                                for (int p = 0; p < basePointsCnt; p++) {
                                    x = readCShort(is);
                                    y = readCShort(is);
                                    basePoints[p] = SH_packToInt(x, y);
                                }
                                int branhPointsCnt = 0;
                                int fPoints[] = null;
                                if (writeFullPath != 0) {
                                    branhPointsCnt = readCInt(is);
                                    fPoints = new int[branhPointsCnt];
                                    for (int p = 0; p < branhPointsCnt; p++) {
                                        x = readCShort(is);
                                        y = readCShort(is);
                                        fPoints[p] = SH_packToInt(x, y);
                                    }
                                }
                                // 8-int header followed by the point data
                                int arrResSize = 8 + basePointsCnt;
                                if (writeFullPath != 0) {
                                    arrResSize += branhPointsCnt;
                                }
                                shapeArr = new int[arrResSize];
                                shapeArr[7] = -1;
                                shapeArr[6] = branhPointsCnt;
                                shapeArr[4] = writeFullPath;
                                shapeArr[5] = basePointsCnt;
                                int offset = 8;
                                System.arraycopy(basePoints, 0, shapeArr, offset, basePointsCnt);
                                offset += basePointsCnt;
                                if (writeFullPath != 0) {
                                    shapeArr[7] = offset;
                                    System.arraycopy(fPoints, 0, shapeArr, offset, branhPointsCnt);
                                    offset += branhPointsCnt;
                                }
                                break;
                            case 5:
                                // Type 5 file order: full-path flag, spline flag, step, base
                                // points, then branch and spline points, each only when its flag
                                // is non-zero.
                                writeFullPath = readCInt(is);
                                writeSplinePath = readCInt(is);
                                step = readCInt(is);
                                basePointsCnt = readCInt(is);
                                basePoints = new int[basePointsCnt];
                                for (int p = 0; p < basePointsCnt; p++) {
                                    x = readCShort(is);
                                    y = readCShort(is);
                                    basePoints[p] = SH_packToInt(x, y);
                                }
                                branhPointsCnt = 0;
                                int[] branhPoints = null;
                                if (writeFullPath != 0) {
                                    branhPointsCnt = readCInt(is);
                                    branhPoints = new int[branhPointsCnt];
                                    for (int p = 0; p < branhPointsCnt; p++) {
                                        x = readCShort(is);
                                        y = readCShort(is);
                                        branhPoints[p] = SH_packToInt(x, y);
                                    }
                                }
                                int spPointsCnt = 0;
                                int[] spPoints = null;
                                if (writeSplinePath != 0) {
                                    spPointsCnt = readCInt(is);
                                    spPoints = new int[spPointsCnt];
                                    for (int p = 0; p < spPointsCnt; p++) {
                                        x = readCShort(is);
                                        y = readCShort(is);
                                        spPoints[p] = SH_packToInt(x, y);
                                    }
                                }
                                // 12-int header followed by the point data
                                arrResSize = 12 + basePointsCnt;
                                if (writeFullPath != 0) {
                                    arrResSize += branhPointsCnt;
                                }
                                if (writeSplinePath != 0) {
                                    arrResSize += spPointsCnt;
                                }
                                shapeArr = new int[arrResSize];
                                shapeArr[10] = -1;
                                shapeArr[11] = -1;
                                shapeArr[4] = writeFullPath;
                                shapeArr[5] = writeSplinePath;
                                shapeArr[6] = step;
                                shapeArr[7] = basePointsCnt;
                                shapeArr[8] = branhPointsCnt;
                                shapeArr[9] = spPointsCnt;
                                offset = 12;
                                System.arraycopy(basePoints, 0, shapeArr, offset, basePointsCnt);
                                offset += basePointsCnt;
                                if (writeFullPath != 0) {
                                    shapeArr[10] = offset;
                                    System.arraycopy(branhPoints, 0, shapeArr, offset, branhPointsCnt);
                                    offset += branhPointsCnt;
                                }
                                if (writeSplinePath != 0) {
                                    shapeArr[11] = offset;
                                    System.arraycopy(spPoints, 0, shapeArr, offset, spPointsCnt);
                                }
                                break;
                            default:
                                break;
                        }
                        shapeArr[0] = shapeType;
                        shapeArr[1] = centerX;
                        shapeArr[2] = centerY;

                        shapes.put(shapeName, shapeArr);

                    }
                    m_shapes.put(collectionName, shapes);
                }
                is.close();
            }
        } catch (IOException e) {
        }
    }

    /**
     * x is widened with sign extension, then shifted into the high 16 bits; y goes into the low 15
     * bits as a magnitude, with bit 15 set for negatives. Example: (1, -5) gives 0x00018005. Only
     * |y| < 0x8000 round-trips through SH_extractYFromPoint.
     */
    private static final int SH_packToInt(short x, short y) {
        int res = 0;
        res |= x;
        res = res << 16;
        if (y < 0) {
            res |= 0x8000;
            y *= -1;
        }
        res |= y;
        return res;
    }

    // RESOURCES AND PROGRAMMING UNITS
    static final void SH_clearGeo() {
        if (m_shapes != null) {
            m_shapes.clear();
            m_shapes = null;
        }
    }
    
    private static Hashtable m_psMaps;    

    /**
     * Loads Passability maps.
     * @param fileName
     */
    static final void PS_loadPass(String fileName) {
        PS_clearPass();
        try {
            DataInputStream is = getDataInputStream(fileName);
            if (is != null) {
                // The version is global, so the last loaded file sets the decoding for every map.
                m_psVersion = readCInt(is);
                int mapsCnt = readCInt(is);
                m_psMaps = new Hashtable(mapsCnt);

                for (int i = 0; i < mapsCnt; i++) {
                    // Layout read by PS_getPosition: [0] width in cells, [1] height in cells, [2]
                    // bits per cell, [3] pixels per cell, [4] packed cell bits.
                    Object passMap[] = new Object[5];
                    String passMapName = readCAsciiString(is);

                    Integer wCells = new Integer(readCInt(is));
                    Integer hCells = new Integer(readCInt(is));
                    Integer step = new Integer(readCInt(is));
                    Integer mul = new Integer(readCInt(is));
                    byte bytes[] = new byte[readCInt(is)];
                    for (int s = 0; s < bytes.length; s++) {
                        bytes[s] = is.readByte();
                    }

                    passMap[0] = wCells;
                    passMap[1] = hCells;
                    passMap[2] = step;
                    passMap[3] = mul;
                    passMap[4] = bytes;

                    m_psMaps.put(passMapName, passMap);
                }
            }
        } catch (Exception e) {
        }
    }

    static final void PS_clearPass() {
        if (m_psMaps != null) {
            m_psMaps.clear();
            m_psMaps = null;
        }
    }

    /**
     * Reads cell and returns its value from the pass map, or -1 if the cell is
     * outside the map or the map format is not supported.
     *
     * @param x0
     * @param y0
     * @param passMapArr
     * @param dx
     * @param dy
     * @return 
     */
    static final int PS_getPosition(int x0, int y0, Object[] passMapArr, int dx, int dy) {
        int wCells = ((Integer) passMapArr[0]).intValue();
        int hCells = ((Integer) passMapArr[1]).intValue();
        int step = ((Integer) passMapArr[2]).intValue();
        int mul = ((Integer) passMapArr[3]).intValue();

        // Division truncates toward zero, so sums from -1 to -(mul-1) still land in cell 0; the
        // bounds check below only catches larger negatives.
        int x = (x0 + dx) / mul;
        int y = (y0 + dy) / mul;

        byte mas[] = ((byte[]) passMapArr[4]);

        //layering for different versions
        // 1-st step extract position 
        if (x < 0 || x >= wCells || y < 0 || y >= hCells) {
            return -1;
        }

        // 2-nd step extract value of the position
        switch (m_psVersion) {
            case 1: {
                // Cells are packed row by row, step bits each, most significant bit first,
                // starting at byte offset (npos*step)/8.
                int npos = y * wCells + x; //позиция ячейки в общем массиве
                int offset = (npos * step) >> 3; // смещение в массиве в байтах
                if (1 == step) {
                    // проверяем битовую маску
                    return (mas[offset] >> (7 - (npos & 7))) & 1;
                }
                
                if (2 == step) {
                    // Four cells per byte, the first in the top two bits. Example: npos 5 gives
                    // offset (5*2)>>3 = 1 and shift (3-1)*2 = 4, so bits 5..4 of byte 1.
                    return (mas[offset] >> ((3 - (npos & 3)) << 1)) & 3;
                }
                
                if (4 == step) {
                    // Two cells per byte, the first in the high nibble; the mask drops the sign
                    // bits that come from the signed byte.
                    return (mas[offset] >> ((1 - (npos & 1)) << 2)) & 15;
                    
                }
                if (3 == step) {
                    // Three-bit cells may straddle bytes, so npos becomes an absolute bit index
                    // and the bits are read one at a time. Example: cell 2 starts at bit 6, which
                    // is bits 6 and 7 of byte 0 and bit 0 of byte 1.
                    npos += npos << 1; //npos*3
                    int i = 0;
                    int mask = 128; //10000000
                    int bitPos;
                    
                    for (bitPos = 2; bitPos >= 0; --bitPos) {
                        int shift = 7 - (npos & 7);   // в двух строчках я в один прийем
                        int mas_v = (mask >> (npos & 7)) & mas[offset];   // получаю сам бит на нужной позиции
                        // Moves the chosen bit down to bit 0, then up to bitPos, so the first bit
                        // read becomes the most significant of the three.
                        mas_v = (mas_v >> shift) << bitPos;
                        i |= mas_v;
                        npos ++;
                        if ((npos & 7) == 0){
                            offset ++;   // переход к следующему байту после последнего бита текущего
                        }
                    }
                    return i;
                }
            }
        }
        return -1;
    }

    static final Object[] PS_getPassMap(String passMapName) {
        // Throws NullPointerException when no pass file is loaded; returns null when only the name
        // is missing.
        Object[] res = (Object[]) m_psMaps.get(passMapName);
        return res;
    }

    /**
     * If resource load succeeded, returns byte[] constructed from data read.
     * Note that unlike Class.getResourceAsStream may return null in the case of
     * fail (errors are ignored).
     *
     * @param name
     * @return 
     */
    static final byte[] getResourceAsBytes(String name) {
        // Returns null when the resource is missing or a read fails part-way; a partial read is
        // never returned.
        InputStream is = getDataInputStream(name);
        byte[] res = null;
        if (is != null) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[512];
            try {
                int size;
                do {
                    size = is.read(buf);
                    if (size > -1) {
                        bos.write(buf, 0, size);
                    }
                } while (size > -1);
                res = bos.toByteArray();
            } catch (IOException e) {
            } finally {
                try {
                    is.close();
                } catch (Exception e) {
                }
            }
        }
        return res;
    }

    /**
     * Get a stream on a resource within this JAR file or null if resource does
     * not exists. Note that unlike Class.getResourceAsStream may return null in
     * the case of fail (errors are ignored).
     *
     * @param name
     * @return 
     */
    static final DataInputStream getDataInputStream(String name) {
        DataInputStream stream = null;
        try {
            // Resource paths must be absolute, so a missing leading '/' is added. An empty name
            // throws inside the try, so the result is null.
            stream = ActivityBridge.getDataInputStream(name.charAt(0) != '/' ? ('/' + name) : name);
        } catch (Exception e) {
        }
        return stream;
    }

    /**
     * Reads as many bytes as possible from the stream specified and then sets
     * those bytes to the array. Returns the number of bytes read.
     *
     * @param arr
     * @param in
     * @return 
     * @throws java.io.IOException 
     */
    static final int loadByteArray(byte[] arr, InputStream in) throws IOException {
        int readTotal = 0;
        int readCurrent = 0;
        do {
            // A short read is retried at the next free position until the array is full or the
            // stream ends; a return value below arr.length means the stream ended first.
            readCurrent = in.read(arr, readTotal, arr.length - readTotal);
            if (readCurrent > -1) {
                readTotal += readCurrent;
            }
        } while (readCurrent > -1 && readTotal < arr.length);
        return readTotal;
    }

    public static final String strByID(int id) {
        // Linear search; returns "" when the id is absent. It needs m_id2, which is only set when
        // the strings file carried ids.
        for(int i=0; i<Res.m_id2.length; i++){
            if (id == Res.m_id2[i]) return Res.m_strings[i];
        }
        return "";
    }

    public static final byte idCharByID(int id) {
        for(int i=0; i<Res.m_id2.length; i++){
            if (id == Res.m_id2[i]) return Res.m_id1[i];
        }
        return 0;
    }   
    
    /**
     * File format: version byte 2, flag byte (1 = ids present), big-endian 2-byte count; then for
     * each string an optional 2-byte id and 1-byte id, a 2-byte length and that many UTF-8 bytes.
     */
    public static void binLoadStrings() {
        InputStream is = null;
        
        try {
            byte[] b = null;
            
            if(ActivityBridge.lang != null) {
                b = getResourceAsBytes(ActivityBridge.lang + ".str");
            }
            // Falls back to English when there is no language or its file is missing. If en.str is
            // missing too, b is null and the next line throws.
            if(b == null) {
                b = getResourceAsBytes("en.str");
            }
            
            int indx = 0;
            if (b[indx++] == 0x2) { // versia
                boolean exportSpecialData = (b[indx++] == 0x1);
                int stringsCount = binGet2byteInt(b, indx);
                indx += 2;
                m_strings = new String[stringsCount];

                if (exportSpecialData) {
                    m_id1 = new byte[stringsCount];
                    m_id2 = new short[stringsCount];
                }
                int len;
                for(int i=0; i<stringsCount; i++){
                    if (exportSpecialData){
                        m_id2[i] = (short)binGet2byteInt(b, indx);
                        indx += 2;
                        m_id1[i] = b[indx++];
                    }
                    len = binGet2byteInt(b, indx);
                    indx += 2;
                    m_strings[i] = binReadUTF(b, indx, len);
                    indx += len;
                }
            } else System.out.println("Некорректная версия экспортера");          
        } finally {
            if (is != null) try { is.close(); } catch (Throwable e) {}
        }
    }
    
    /**
     * Big-endian and unsigned, unlike readCInt. Example: bytes 0x01 0x02 give 258.
     */
    public static int binGet2byteInt(byte[]b, int i){
        return ((b[i+1] & 0x00FF) + ((b[i] & 0x00FF) << 8));        
    }
    
    private static final String binReadUTF(byte[] buff, int offset, int len) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < len; ++i) {
            int ch = buff[offset + i];
            // Handles UTF-8 lead bytes 110xxxxx, 1110xxxx and 11110xxx only when enough bytes
            // remain in len; other bytes pass through on their own.
            if ((ch & 0xE0) == 0xC0 && i < len - 1) {
                ++i;
                ch = ((ch & 0x1F) << 6) | (buff[offset + i] & 0x3F);
            } else if ((ch & 0xF0) == 0xE0 && i < len - 2) {
                ++i;
                ch = ((ch & 0x0F) << 12) | ((buff[offset + i] & 0x3F) << 6);
                ++i;
                ch |= (buff[offset + i] & 0x3F);
            } else if ((ch & 0xF8) == 0xF0 && i < len - 3) {
                ++i;
                ch = ((ch & 0x07) << 18) | ((buff[offset + i] & 0x3F) << 12);
                ++i;
                ch |= (buff[offset + i] & 0x3F) << 6;
                ++i;
                ch |= (buff[offset + i] & 0x3F);
            }
            sb.append((char) (ch));
        }
        return sb.toString();
    }       
    
    public static final String str(int id) {
        // Index into the load order of the strings file, not an id from m_id2.
        return m_strings[id];
    }       
    
    /**
     * Extracts string from array - real utf-8.
     *
     * @param buff
     * @param offset
     * @param len
     * @return 
     */
    static final String readUTF(byte[] buff, int offset, int len) {
        StringBuffer sb = new StringBuffer();
        int ch2;

        for (int i = 0; i < len; ++i) {
            int ch = buff[offset + i];

            // Only two-byte sequences are decoded: any byte with the top bit set is paired with
            // the next byte, keeping 6 bits of each.
            if ((ch & 0x80) != 0 && ++i < len) {
                ch2 = buff[offset + i];
                ch = ((ch << 6) & 0xFC0) | (ch2 & 0x3F);
            }
            sb.append((char) (ch));
        }
        return sb.toString();
    }

    static final Image getImage(int w, int h) {
        Image res = null;
        // Retries until the platform gives a non-empty image, running gc and waiting 100 ms
        // between tries; never returns null, and may block for as long as memory stays short.
        while (res == null) {
            res = Image.createImage(w, h);
            if (res == null || res.getWidth() == 0 || res.getHeight() == 0) {
                res = null;
                System.gc();
                try {
                    Thread.sleep(100);
                } catch (Exception e) {
                    //отловим любой, чего бы ни случилось во время сна )
                }
            }
        }
        return res;
    }

    /**
     * Уменьшает счётчик использования изображения и освобождает его, когда
     * счётчик становится нулевым.
     *
     * @param str
     */
    public static final void clearImage(String str) {
        // Counts are keyed by the path without its extension, matching getImage, so the extension
        // does not matter for the count.
        String s = prepareImageName(str);
        String ext = extractImageExt(s);
        String s1 = s.substring(0, s.length() - ext.length());
        
            Integer cnt = (Integer) ms_imagesCnt.get(s1);
            // Releasing a name with no count does nothing; the image is freed only when the count
            // falls from 1 to 0.
            if (cnt != null && cnt.intValue() >= 1) {
                Integer cnt1 = Integer.valueOf(cnt.intValue() - 1);
                if (cnt1.intValue() == 0) {
                    ms_imagesCnt.remove(s1);
                    ms_images.remove(s1);
                    Image.clear(s);
                } else {
                    ms_imagesCnt.put(s1, cnt1);
                }
            }            
    }

    /**
     * Загружает изображение по имени ресурса, без кэширования.
     *
     * @param str
     * @return 
     */
    public static final Image getImage(String str) {
        // The cache is not consulted or updated, so no clearImage is needed for this call.
        return Res.getImage(str, false);
    }

    public static final Image getImage(String str, boolean save) {
        String s = prepareImageName(str);
        String ext = extractImageExt(s);
        String s1 = s.substring(0, s.length() - ext.length());
        Image res = null;

        // A cache hit skips loading but still raises the count below, so every save=true call
        // needs its own clearImage.
        if (save) {
            res = (Image) ms_images.get(s1);
        }

        // Loops every 200 ms until an image is made, trying the other of .png/.jpg on failure; a
        // resource absent under both names blocks the caller for good.
        while (res == null) {
            try {
                res = Image.createImage(s);
            } catch (Exception e) {

                try {
                    //TODO возможно следует выделить отдельную функцию. 
                    if (res == null || res.getWidth() == 0 || res.getHeight() == 0) {
                        if (ext.equals(".png")) {
                            res = Image.createImage(s1 + ".jpg");
                        }
                    }
                    if (res == null || res.getWidth() == 0 || res.getHeight() == 0) {
                        if (ext.equals(".jpg")) {
                            res = Image.createImage(s1 + ".png");
                        }
                    }
                } catch (Exception e1) {
                }
            }
            if (res == null) {
                res = null;
                try {
                    Thread.sleep(200);
                } catch (Exception e) {
                }
            }
        }

        if (save) {
            Integer cnt = (Integer) ms_imagesCnt.get(s1);
            if (cnt == null) {
                cnt = new Integer(0);
            }

            ms_imagesCnt.put(s1, new Integer(cnt.intValue() + 1));
            ms_images.put(s1, res);
        }
        return res;
    }

    /**
     * Collects characters from the end back to the last '.', lowercased. Example: "/a/b.PNG" gives
     * ".png"; a name with no dot gives the whole name.
     */
    private static final String extractImageExt(String str) {
        StringBuffer strBuf = new StringBuffer(10);
        for (int i = str.length() - 1; i >= 0; --i) {
            char ch = str.charAt(i);
            strBuf.append(ch);
            if (ch == '.') {
                break;
            }
        }
        return strBuf.reverse().toString().toLowerCase();
    }

    private static final String prepareImageName(String str) {
        // Empty input throws StringIndexOutOfBoundsException.
        return str.charAt(0) != '/' ? '/' + str : str;
    }

    /**
     * Clears image, information about image and so on.
     *
     * @param gp
     */
    static final void clearGPImg(GraphPair gp) {
        clearGPImg(gp.gfx, gp.png);
    }

    static final void clearGPImg(String gfx, String png) {
        Hashtable gfxTable = (Hashtable) m_allGraphics.get(gfx);
        if (gfxTable != null) {
            GraphPair gp = (GraphPair) gfxTable.get(png);
            if (gp != null) {
                Integer cnt = (Integer) m_graphCount.get(gp);
                // A missing count is treated as the last reference. Count 0 is left alone, so
                // extra clears do not go negative.
                if (cnt == null || cnt.intValue() == 1) {
                    gp.img = null;
                    Image.clear(png);
                    m_graphCount.put(gp, new Integer(0));
                } else if (cnt.intValue() != 0) {
                    m_graphCount.put(gp, new Integer(cnt.intValue() - 1));
                }
            }
        }
    }

    static final void loadGPImg(GraphPair gp) {
        loadGPImg(gp.gfx, gp.png);
    }

    static void loadGPImg(String gfx, String png) {
        GraphPair gp = getGraphPair(gfx, png);
        if (gp != null) {
            Integer cnt = (Integer) m_graphCount.get(gp);
            // The image is loaded only on the first reference; later calls only raise the pair's
            // count.
            if (cnt == null || cnt.intValue() == 0) {
                cnt = new Integer(0);
                gp.img = Res.getImage(png);
            }
            m_graphCount.put(gp, new Integer(cnt.intValue() + 1));
        }
    }

    static final GraphPair getGraphPair(String gfx, String png) {
        GraphPair res = null;
        Hashtable gfxTable = (Hashtable) m_allGraphics.get(gfx);
        if (gfxTable != null) {
            res = (GraphPair) gfxTable.get(png);
        }
        return res;

    }

    /**
     * Loads GraphPair. Unlike getGraphPair will return pair and load gfx, if
     * pair not found.
     *
     * @param gfx
     * @param png
     * @return 
     */
    static final GraphPair loadGraphPair(String gfx, String png) {
        GraphPair res = getGraphPair(gfx, png);
        if (res == null) {
            // Loads the whole file, then looks again; still null if the file has no such picture.
            loadGFX(gfx);
            res = getGraphPair(gfx, png);
        }
        return res;
    }

    /**
     * Obviously creates and stores pair in Hashtable with given params.
     *
     * @param gfx
     * @param png
     * @param rects
     */
    static final void createGraphPair(String gfx, String png, Rect[] rects) {
        Hashtable gfxTable = (Hashtable) m_allGraphics.get(gfx);
        if (gfxTable == null) {
            gfxTable = new Hashtable(20);
            m_allGraphics.put(gfx, gfxTable);
        }

        GraphPair gp = getGraphPair(gfx, png);
        // An existing pair is kept unchanged, including its rects and count, so reloading a gfx
        // file leaves loaded images in place.
        if (gp == null) {
            gp = new GraphPair(rects, gfx, png);
            m_graphCount.put(gp, new Integer(0));
            gfxTable.put(png, gp);
        }
    }

    /**
     * Format: name, picture count, then for each picture its name, rect count and (index, x, y, w,
     * h) little-endian ints. Read errors become IllegalArgumentException.
     */
    static final void loadGFX(String fileName) {
        Rect[] rects = null;
        try {
            // open stream on prepared file and load data from it.
            DataInputStream dis = getDataInputStream(fileName);

            readCAsciiString(dis);// picture name, unused now.
            int picturesNum = readCInt(dis);
            // data structures that help to read ints from stream and fill array
            // of rects. after data filling they can be reseted and used for other
            // pictures.
            int vecInitCapacity = 500;
            Vector vec = new Vector(vecInitCapacity);
            Vector idxVec = new Vector(vecInitCapacity);
            // store maximum rect id in file to create array of rects of this exact
            // size. Determine it while reading data.
            int maxRectId = -1;
            // loop through all pictures in this collection.
            for (int i = 0; i != picturesNum; i++) {
                String picName = readCAsciiString(dis);
                // read number of rectangles this picture have.
                int rectCount = readCInt(dis);
                for (int n = 0; n != rectCount; n++) {
                    // create new rectangle
                    int rectIndex = readCInt(dis);
                    int x1 = readCInt(dis);
                    int y1 = readCInt(dis);
                    int w = readCInt(dis);
                    int h = readCInt(dis);
                    //определение максимального ид-ра ректа
                    if (rectIndex > maxRectId) {
                        maxRectId = rectIndex;
                    }
                    // add rect to vector with index
                    vec.addElement(new Rect(x1, y1, w, h));
                    idxVec.addElement(new Integer(rectIndex));
                }
                // we have rectangles in vector. Now we can construct inner
                // rect array of needed size.
                rects = new Rect[maxRectId + 1];
                // Reset so the next picture's array is sized from its own indices only.
                maxRectId = -1;
                // fill rects array with data from vector and its indexes.
                for (int n = 0; n < vec.size(); n++) {
                    Rect r = (Rect) vec.elementAt(n);
                    rects[((Integer) idxVec.elementAt(n)).intValue()] = r;
                }
                // reset data structures. now they can be reused for same
                // operation with other picture in this collection.
                vec.removeAllElements();
                vec.ensureCapacity(vecInitCapacity);
                idxVec.removeAllElements();
                idxVec.ensureCapacity(vecInitCapacity);
                // create GraphicsPair for resource name - gfx or sprite file
                // path+name, png or actuall image name - raw or framarr.
                createGraphPair(fileName, picName, rects);
                // Each picture gets a fresh array, so pairs never share rects.
                rects = null;
            }
        } catch (IOException e) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Checks if graphics from gfx file has been loaded.
     *
     * @param gfxName
     * @return 1 - deleted successfully, -1 - not loaded, 0 - not deleted
     */
    static final int purgeGFX(String gfxName) {
        int res;
        Hashtable pairs = (Hashtable) m_allGraphics.get(gfxName);
        if (pairs != null) {
            // Refuses if any image of the file is still loaded, so clearGPImg must release each
            // one first.
            for (Enumeration elements = pairs.elements(); elements.hasMoreElements();) {
                GraphPair gp = (GraphPair) elements.nextElement();
                if (gp.img != null) {
                    return 0;
                }
            }
            m_allGraphics.remove(gfxName);
            res = 1;
        } else {
            res = -1;
        }
        return res;
    }
}
