/*
 * Menu resource file names and the lifecycle a menu implements. Game calls LoadGfx and UnLoadGfx
 * on state changes, and calls Update, paint and the translated key handlers each frame while in
 * the menu state.
 */
package ru.ralvivo.mm;

public interface IGUI {
    final static String OBJ_GAME_INTERFACE  ="interface.obj";
    final static String IMG_GAME_INTERFACE  ="interface.png";
    final static String IMG_ICON_INTERFACE  ="picture.png";
    final static String IMG_ACHIEVEMENT_ICONS_INTERFACE  ="interface_1.png";
    final static String IMG_MENU_INTERFACE  ="interface_3.png";
    final static String COVER_NAME  ="cover.jpg";

    void Init();
    void LoadGfx();
    void UnLoadGfx();
    void Update();
    void paint(javax.microedition.lcdui.Graphics g);
    void KeyPressed(int key);
    void KeyReleased(int key);
}
