/*
 * Shows a series of logo images one after another, each over its own background fill colour and
 * for its own duration, then marks the sequence finished. The constructor loads the first logo,
 * and update, driven by a running clock, moves on once the current logo's time is exceeded,
 * freeing the old image before loading the next. The image names, file extensions, show times and
 * colours come from the ILogoSequence constants.
 */
package ru.ralvivo.mm;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class LogoSequence implements ILogoSequence {

    private int time = 0;
    private int currentLogo = 0;
    private int lastLogoTime = 0;
    private Image currentLogoImage = null;
    private String lastImageFileName = null;
    private boolean sequenceFinished = false;

    
    public LogoSequence(){
        loadLogo();
    }
    
    public int getState() {
        return 0;
    }

    public void setState(int state) {
    }

    public void setKeys(int pressedKey, int releasedKey) {
    }

    public void setSoftkeys(int left, int right) {
    }

    public boolean isSequenceFinished() {
        return sequenceFinished;
    }

    private void loadLogo() {
    	
    	// Если файл логотипа для текущего разрешения не найден то пытаемся загрузить логотип с другим расширением
    	for (int i = 0; i < LOGO_FILE_TYPES.length && currentLogoImage == null; i++) {
    		// The loop stops at the first extension that yields an image; if none does,
    		// currentLogoImage stays null and lastImageFileName keeps the last name tried.
    		lastImageFileName = LOGO_IMAGES[currentLogo] + LOGO_FILE_TYPES[i];
        	currentLogoImage = Res.getImage(lastImageFileName);
    	}
    }
    
    public void free() {
        Res.clearImage(lastImageFileName);
        currentLogoImage = null;
    }

    public void update(int time) {
        this.time = time;
        
        // Zero means no start time yet, so the first update's clock value starts the first logo's
        // timer.
        if (lastLogoTime == 0){
            lastLogoTime = time;
        }
        
        // The test is strict: a logo started at 1000 with a show time of 2000 is replaced only on
        // an update after 3000.
        if (time - lastLogoTime > LOGO_SHOW_TIMES[currentLogo]) {
            if (currentLogo < LOGO_IMAGES.length - 1){
                // Освобождаем изображение текущего логотипа и переходим к следующему.
                Res.clearImage(lastImageFileName);
                currentLogoImage = null;
    
                currentLogo++;
                loadLogo();

                lastLogoTime = time;
                
            } else {
                // The last logo stays loaded and keeps being painted; only free() releases it.
                sequenceFinished = true;
            }
        }		
    }

    public void paint(Graphics g) {

    	g.setColor(LOGO_BG_FILL_COLORS[currentLogo]);
    	g.fillRect(0, 0, IScreen.SCREEN_WIDTH, IScreen.SCREEN_HEIGHT);

    	g.drawImage(currentLogoImage, IScreen.SCREEN_WIDTH2, IScreen.SCREEN_HEIGHT2, Graphics.VCENTER | Graphics.HCENTER);
    }
    
}
