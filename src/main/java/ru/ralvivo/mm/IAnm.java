package ru.ralvivo.mm;

public interface IAnm {
   final public static byte TRACK_TYPE_SIMPLE = 1;//будет нарисовать трек на экране
   final public static byte TRACK_TYPE_LOCATOR = 2;//будет нарезать из трека трек с координатами указанными в Locator_X  & Locator_Y
   final public static byte TRACK_TYPE_MOV = 3;//класс трека будет тянуть гладкие движения
   final public static byte TRACK_TYPE_ACTION = 4;//класс трека будет использован как некий факт, который что-т содержит
   final public static byte TRACK_TYPE_REF = 5;//класс трека будет использоваться для доступа к ссылкам на рендеренные треки
   

   /**
    * Format version 42 fits in a byte, so it casts to int unchanged.
    */
   final static byte VERSION = 42;//ver 0.042   можно кастовать в int ибо меньше 250

   //track serializeds fields
   final static int SER_HEAD_SZ             = 1;//размер хеаддера в 4 байтах (int)
   final static int SER_KEY_CNT             = 0;
   final static int SER_X_KEY_OFFSET        = 3;
   final static int SER_Y_KEY_OFFSET        = 4;
   /**
    * Each key record takes 2 ints, or 8 bytes.
    */
   final static int KEY_REC_SZ              = 2;//размер поля записи ключи на уровне трека в 4 байтах (int)
   final static int SHORT_VAL               = 1;// (int)*sizeof(short) сдвиг после

   final static int KEYS_CNT_TO_SEARCH = 15;
   final static int DT = 50;//d t
   final static String LOCATOR = "LOCATOR";//имя нуждного трека
   /**
    * Search starts this many frames before the first visible time, clamped at 0.
    */
   final static int FIRST_VIS_TIME = 5;//NUMBER OF FRAMES + (1)  - how how many before first vis time to search first vis key, but although we clamp by 0

   final static String MAP_EXT = ".dmp";//расширение для трека где храним off координ
   final static int NAME_OFFSET = 7;

}
