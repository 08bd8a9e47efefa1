/*
 * Constants for reading exported shape and path arrays, plus the language codes for string files.
 */
package ru.ralvivo.mm;

interface IRes {

        final static byte CURRENT_EXPORTER_VERSION = 2;
        final static byte SH_SHAPE_ARR_MIN_LEN = 3;
        /**
         * A shape array holds its type at index 0 and its center at 1 and 2, hence a minimum
         * length of 3. The meaning of later indices depends on the type byte: index 3 is
         * SH_CIRCLE_RAD for a circle but SH_RECT_DX for a rectangle.
         */
        final static int SH_SHAPE_TYPE  = 0;
        
        final static int SH_CENTER_X    = 1;
        final static int SH_CENTER_Y    = 2;

        final static byte SH_POINT      = 1;
        final static byte SH_CIRCLE           = 2;
        final static int SH_CIRCLE_RAD  = 3;
        
        final static byte       SH_RECT = 3;//en hex byte 03
        final static int SH_RECT_DX     = 3;
        final static int  SH_RECT_DY    = 4;

        /**
         * Polyline and spline headers are 8 and 12 entries long, and each base-point index equals
         * its header size, so points start right after the header.
         */
        final static byte SH_PLINE      = 4;
        final static int SH_PLINE_HEAD_SIZE=8;
        final static int SH_PLINE_FULL_PATH=4;
        final static int SH_PLINE_BASE_POINTS_CNT=5;
        final static int SH_PLINE_BRANHM_CNT=6;
        final static int SH_PLINE_BASE_POINTS=8;
        final static int SH_PLINE_BRANHM_OFFSET=7;

        final static byte SH_SPLINE      = 5;
        final static int SH_SPLINE_HEAD_SIZE     = 12;
        final static int SH_SPLINE_FULL_PATH     = 4;
        final static int SH_SPLINE_SPLINE_PATH   =5;
        final static int SH_SPLINE_STEP          =6;
        final static int SH_SPLINE_BASE_POINTS_CNT =7;
        final static int SH_SPLINE_BRANHM_CNT    = 8;
        final static int SH_SPLINE_BUILT_CNT     = 9;
        final static int SH_SPLINE_BRANHM_OFFSET = 10;
        final static int SH_SPLINE_BUILT_OFFSET= 11;
        final static int SH_SPLINE_BASE_POINTS = 12;

        /**
         * The PS_ constants are positions within an array of PS_ARR_SZ entries.
         */
        final static byte PS_ARR_SZ =5;
//положение  в сш массиве
        final static byte PS_DX =0;
        final static byte PS_DY =1;
        final static byte PS_BITS =2;//хранит единицы на местах тех точек, которых нет в исходной карте , на длине в 16бит. слежно хранить это в int потому больше сжатие в диапазон [0;1})
        final static byte PS_CELLSIZE =3;
        final static byte PS_DATA =4;

        
        /**
         * Language codes; LANG_RES_EXT below is the extension of the string resource files.
         */
        final static String [] LANGUAGES = 
        {
                //European
                "en",  //                     English 
                "de",  //                     German
                "ru",  //                     Russian
                "es",  //                     Spanish 
                "fr",  //                     French
                "it",  //                     Italian
                "cz",  //                     Czech
                "cn",  //                     Chinese
        };
        
        //vocabulary
        final static String LANG_RES_EXT="."+"str";

}
