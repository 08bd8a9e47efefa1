package ru.ralvivo.mm;

import java.io.IOException;
import java.util.Hashtable;
import javax.microedition.lcdui.Image;

public class MegamindGame implements IMegaMindGame {

    static int mWantCamX;
    static int mWantCamY;
    /**
     * m_currentLevel indexes m_levels. m_maxLevel is the highest level reached so far.
     */
    public static int m_currentLevel = 0;
    public static int m_maxLevel = 1;
    private Object m_LevelPassMap[];
    private int m_PassCellSize;
    private int m_PassHeight;
    private int m_PassWidth;
    boolean m_achievementIfRestartLevel;
    boolean m_achievementIfSkipMovieOnThisLevel;
    int m_achievementEnergyOnThisLevel;
    boolean m_achievementIfDamageOnRaceLevel;
    int m_heroPosX;
    int m_heroPosY;
    GraphPair m_trainLevelBackGp;
    private int m_hero_weapon;
    private int m_hero_weaponIndex;
    private String m_currentMovieFile;
    private String m_currentMovieID;
    private String m_leveleBackgroundName;
    private Image m_leveleBackground;
    boolean m_ifMovieFileLoadedInThisLevel;
    public GraphPair m_raceGameBackGp;
    Hashtable m_currLevelGeomData;
    int m_currLevelType;
    String m_currLevelStartMovie;
    String m_currLevelEndMovie;
    Object m_levels[][];
    /**
     * Column indexes into each m_levels row, which holds map, pass, geometry, type, background,
     * movie file and start and end movie names.
     */
    int LEVEL_OFFSET_MAP_NAME;
    int LEVEL_OFFSET_PASS_NAME;
    int LEVEL_OFFSET_GEO_NAME;
    int LEVEL_OFFSET_LEVEL_TYPE;
    int LEVEL_OFFSET_LEVEL_BACK;
    int LEVEL_OFFSET_LEVEL_MOVIE_FILE;
    int LEVEL_OFFSET_LEVEL_START_MOVIE;
    int LEVEL_OFFSET_LEVEL_END_MOVIE;

    void LoadAllNeededGfxForLevel() {
        Anm.loadAnmFile("interface.anm3");
        Anm.loadAnmFile("shot.anm3");
        // Level types 2, 4 and 8 get only the interface and shot sets here. Type 7 still passes
        // this test, so it gets the full hero and enemy sets plus the train sets below.
        if (m_currLevelType != 2 && m_currLevelType != 4 && m_currLevelType != 8) {
            Anm.loadAnmFile("hero.anm3");
            Anm.loadAnmFile("hero_sphere.anm3");
            Anm.loadAnmFile("shot.anm3");
            // These flags keep box.anm3, enemy_5.anm3 and enemy_6.anm3 from loading twice when
            // several objects or zones need them.
            boolean boxanm3FileLoaded = false;
            boolean ifEnemyGuitarLoaded = false;
            boolean ifEnemyBigMusicLoaded = false;
            if (IfGeometryObjectOnLevel(0) || IfGeometryObjectOnLevel(6)) {
                Anm.loadAnmFile("enemy_2.anm3");
                boxanm3FileLoaded = true;
                Anm.loadAnmFile("box.anm3");
                Anm.loadAnmFile("enemy_3.anm3");

            }
            if (IfGeometryObjectOnLevel(2)) {
                if (!boxanm3FileLoaded) {
                    boxanm3FileLoaded = true;
                    Anm.loadAnmFile("box.anm3");
                }
                Anm.loadAnmFile("enemy_4.anm3");
            }
            if (IfGeometryObjectOnLevel(12)) {
                if (!boxanm3FileLoaded) {
                    boxanm3FileLoaded = true;
                    Anm.loadAnmFile("box.anm3");
                }
                ifEnemyGuitarLoaded = true;
                Anm.loadAnmFile("enemy_5.anm3");
            }
            if (IfGeometryZoneOnLevel(4)) {
                if (!boxanm3FileLoaded) {
                    boxanm3FileLoaded = true;
                    Anm.loadAnmFile("box.anm3");
                }
                if (!ifEnemyGuitarLoaded) {
                    boxanm3FileLoaded = true;
                    Anm.loadAnmFile("enemy_5.anm3");
                }
            }
            if (IfGeometryObjectOnLevel(8)) {
                Anm.loadAnmFile("boss_1.anm3");
            }
            if (IfGeometryObjectOnLevel(20)) {
                Anm.loadAnmFile("boss_4.anm3");
            }
            if (IfGeometryObjectOnLevel(8)) {
                Anm.loadAnmFile("set_boss_1.anm3");
            }
            if (IfGeometryObjectOnLevel(17)) {
                ifEnemyBigMusicLoaded = true;
                Anm.loadAnmFile("enemy_6.anm3");
                if (!boxanm3FileLoaded) {
                    boxanm3FileLoaded = true;
                    Anm.loadAnmFile("box.anm3");
                }

            }

            if (IfGeometryZoneOnLevel(5)) {
                if (!boxanm3FileLoaded) {
                    Anm.loadAnmFile("box.anm3");
                }
                if (!ifEnemyBigMusicLoaded) {
                    Anm.loadAnmFile("enemy_6.anm3");
                }

            }


            if (IfGeometryObjectOnLevel(13) || IfGeometryObjectOnLevel(15)
                    || IfGeometryObjectOnLevel(16)) {
                Anm.loadAnmFile("hero_bots.anm3");

            }

            Anm.loadAnmFile("objects.anm3");
        }

        if (m_currLevelType == 7) {
            Anm.loadAnmFile("train.anm3");
            Anm.loadAnmFile("hero_radiator.anm3");
        }

    }

    /**
     * Releases every anm set any level type may load, plus backgrounds, movie, logic and paths.
     * Add any new anm file here and in LoadAllNeededDataForLevel.
     */
    public void UnLoadAllNeededGfxForGame() {
        Map.clear();
        Anm.removeAnmFileData("hero.anm3");
        Anm.removeAnmFileData("hero_sphere.anm3");
        Anm.removeAnmFileData("shot.anm3");
        Anm.removeAnmFileData("enemy_2.anm3");
        Anm.removeAnmFileData("box.anm3");
        Anm.removeAnmFileData("interface.anm3");
        Anm.removeAnmFileData("enemy_1.anm3");
        Anm.removeAnmFileData("enemy_4.anm3");
        Anm.removeAnmFileData("enemy_3.anm3");
        Anm.removeAnmFileData("boss_1.anm3");
        Anm.removeAnmFileData("boss_4.anm3");
        Anm.removeAnmFileData("set_boss_1.anm3");
        Anm.removeAnmFileData("enemy_5.anm3");
        Anm.removeAnmFileData("enemy_6.anm3");
        Anm.removeAnmFileData("hero_bots.anm3");
        Anm.removeAnmFileData("objects.anm3");
        Anm.removeAnmFileData("hero_car.anm3");
        Anm.removeAnmFileData("enemy_car.anm3");
        Anm.removeAnmFileData("boss_3.anm3");
        Anm.removeAnmFileData("interface_2.anm3");
        Anm.removeAnmFileData("train.anm3");
        Anm.removeAnmFileData("hero_radiator.anm3");
        if (m_raceGameBackGp != null) {
            Res.clearGPImg(m_raceGameBackGp);
            m_raceGameBackGp = null;
        }
        if (m_trainLevelBackGp != null) {
            Res.clearGPImg(m_trainLevelBackGp);
            m_trainLevelBackGp = null;
        }
        // m_leveleBackgroundName must be non-null before this call. An empty name means no
        // background image is held.
        if (!m_leveleBackgroundName.equals("")) {
            Res.clearImage(m_leveleBackgroundName);
        }
        m_leveleBackgroundName = "";
        m_leveleBackground = null;

        Anm.clearMovie();
        Anm.removeMovFileData();
        ClearAllLogic();
        path_ClearAllPaths();
    }

    void LoadAllNeededDataForLevel() {
        // The level type is read first because every later step branches on it. The entry at this
        // offset must be an Integer.
        m_currLevelType = ((Integer) m_levels[m_currentLevel][LEVEL_OFFSET_LEVEL_TYPE]).intValue();
        m_hero_weapon = 0;
        m_hero_weaponIndex = 0;
        //clear all anm data
        Map.clear();
        Anm.removeAnmFileData("hero.anm3");
        Anm.removeAnmFileData("hero_sphere.anm3");
        Anm.removeAnmFileData("shot.anm3");
        Anm.removeAnmFileData("enemy_2.anm3");
        Anm.removeAnmFileData("box.anm3");
        Anm.removeAnmFileData("interface.anm3");
        Anm.removeAnmFileData("enemy_1.anm3");
        Anm.removeAnmFileData("enemy_4.anm3");
        Anm.removeAnmFileData("enemy_3.anm3");
        Anm.removeAnmFileData("boss_1.anm3");
        Anm.removeAnmFileData("boss_4.anm3");
        Anm.removeAnmFileData("set_boss_1.anm3");
        Anm.removeAnmFileData("enemy_5.anm3");
        Anm.removeAnmFileData("enemy_6.anm3");
        Anm.removeAnmFileData("hero_bots.anm3");
        Anm.removeAnmFileData("objects.anm3");
        Anm.removeAnmFileData("hero_car.anm3");
        Anm.removeAnmFileData("enemy_car.anm3");
        Anm.removeAnmFileData("boss_3.anm3");
        Anm.removeAnmFileData("interface_2.anm3");
        Anm.removeAnmFileData("train.anm3");
        Anm.removeAnmFileData("hero_radiator.anm3");
        if (m_raceGameBackGp != null) {
            Res.clearGPImg(m_raceGameBackGp);
            m_raceGameBackGp = null;
        }
        if (m_trainLevelBackGp != null) {
            Res.clearGPImg(m_trainLevelBackGp);
            m_trainLevelBackGp = null;
        }
        // As in UnLoadAllNeededGfxForGame, m_leveleBackgroundName must already be non-null here,
        // or equals throws.
        if (!m_leveleBackgroundName.equals("")) {
            Res.clearImage(m_leveleBackgroundName);
        }
        m_leveleBackgroundName = "";
        m_leveleBackground = null;
        Anm.clearMovie();
        Anm.removeMovFileData();
        ClearAllLogic();
        path_ClearAllPaths();

        // this level type is skipped: advance to the next level and show the menu
        if (m_currLevelType == 5) {
            m_currentLevel++;
            if (m_maxLevel < m_currentLevel) {
                m_maxLevel = m_currentLevel;
            }
            saveGame();
            Game.m_ptr.ShowMenuBetweeLevels();
        } else {
            // Each of these entries must be a String. An empty string marks the item as absent for
            // this level.
            String mapName = (String) m_levels[m_currentLevel][LEVEL_OFFSET_MAP_NAME];
            String passName = (String) m_levels[m_currentLevel][LEVEL_OFFSET_PASS_NAME];
            String geoName = (String) m_levels[m_currentLevel][LEVEL_OFFSET_GEO_NAME];
            String movieFileName = (String) m_levels[m_currentLevel][LEVEL_OFFSET_LEVEL_MOVIE_FILE];
            String movieStartName = (String) m_levels[m_currentLevel][LEVEL_OFFSET_LEVEL_START_MOVIE];
            String movieEndName = (String) m_levels[m_currentLevel][LEVEL_OFFSET_LEVEL_END_MOVIE];
            m_currLevelStartMovie = movieStartName;
            m_currLevelEndMovie = movieEndName;
            m_leveleBackgroundName = (String) m_levels[m_currentLevel][LEVEL_OFFSET_LEVEL_BACK];

            if (m_currLevelType != 2
                    && m_currLevelType != 4
                    && m_currLevelType != 8) {

                //try to load MAP
                try {
                    Map.load(mapName);
                    Map.setDirectDraw(true);
                    Map.setViewport(IScreen.SCREEN_WIDTH, IScreen.SCREEN_HEIGHT);
                    Map.resetTime(0L);
                } catch (IOException ex) {
                }
                if (!m_leveleBackgroundName.equals("")) {
                    m_leveleBackground = Res.getImage(m_leveleBackgroundName);
                }
                //load Pass
                String passFileName = "2.pass";
                // The same pass file is loaded for every level. Only the map taken from it depends
                // on passName.
                Res.PS_loadPass(passFileName);
                //get map
                if (!passName.equals("")) {
                    // Pass map layout as read here: index 0 is width, 1 is height and 3 is cell
                    // size. If passName is empty, these three fields and m_LevelPassMap keep
                    // whatever an earlier level set.
                    m_LevelPassMap = Res.PS_getPassMap(passName);
                    m_PassCellSize = ((Integer) m_LevelPassMap[3]).intValue();
                    m_PassWidth = ((Integer) m_LevelPassMap[0]).intValue();
                    m_PassHeight = ((Integer) m_LevelPassMap[1]).intValue();

                }

                //load geometry
                Res.SH_loadShapes("/geo.geo", 0, 0);
                //get Geometry
                m_currLevelGeomData = Res.SH_getShapes(geoName);

                //load all anm3 files needed to this level
                LoadAllNeededGfxForLevel();

                Game.m_ptr.updateTime();
                ChangeHeroState(10);
                m_ifMovieFileLoadedInThisLevel = false;

                //construct all enemy and set it to scene;
                AddAllObjectsAndEnemyAtLevel();

                // The camera target starts at m_heroPosX/m_heroPosY, which are read after
                // AddAllObjectsAndEnemyAtLevel has run.
                mWantCamX = m_heroPosX;
                mWantCamY = m_heroPosY;
                UpdateCameraWantPos(true);
                updateCamera(mWantCamX, mWantCamY, Game.m_ptr.lastUpdateTime, true);

                m_currentMovieFile = movieFileName;
                m_currentMovieID = movieStartName;

                // The movie file is loaded when either movie is named. A level with only an end
                // movie still needs it loaded here.
                if (!m_currLevelStartMovie.equals("") || !m_currLevelEndMovie.equals("")) {
                    Anm.loadMovFile(m_currentMovieFile);
                }

                // Without a start movie, play begins at once with state 0.
                if (!m_currLevelStartMovie.equals("")) {
                    BeginPlayMovie(m_currentMovieFile, m_currentMovieID, false, 14);
                } else {
                    setState(0);
                }

                //init achievement
                m_achievementIfRestartLevel = false;
                m_achievementEnergyOnThisLevel = 0;
                m_achievementIfSkipMovieOnThisLevel = false;

            }
            // Type 4 plays its start movie and loads no map, pass, geometry or hero gfx.
            if (m_currLevelType == 4) {
                if (!m_leveleBackgroundName.equals("")) {
                    m_leveleBackground = Res.getImage(m_leveleBackgroundName);
                }
                m_currentMovieFile = movieFileName;
                m_currentMovieID = movieStartName;
                BeginPlayMovie(m_currentMovieFile, m_currentMovieID, true, 15);
            }
            // Types 3 and 7 also pass the map block above, so this is their second gfx load. Type
            // 7 loads a third time at the end.
            if (m_currLevelType == 3 || m_currLevelType == 7) {
                m_trainLevelBackGp = Res.loadGraphPair("set2.obj", "fon_2.png");
                Res.loadGPImg(m_trainLevelBackGp);
                LoadAllNeededGfxForLevel();
            }
            // Types 2 and 8 skip the map block, so they load gfx only here. For them that is just
            // the interface and shot sets.
            if (m_currLevelType == 2) {
                LoadAllNeededGfxForLevel();
                InitRaceBossMiniGame();
                // The race damage flag is reset only for types 2 and 8.
                m_achievementIfDamageOnRaceLevel = false;
            }
            if (m_currLevelType == 8) {
                LoadAllNeededGfxForLevel();
                InitRaceMiniGame();
                m_achievementIfDamageOnRaceLevel = false;
            }
            if (m_currLevelType == 7) {
                LoadAllNeededGfxForLevel();
                InitTrainMiniGame();
            }
        }

    }
}
