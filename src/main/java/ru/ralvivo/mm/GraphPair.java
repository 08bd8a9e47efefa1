package ru.ralvivo.mm;

import javax.microedition.lcdui.Image;

// структура объединяющая изображение и его файл с текстурными закоординатами
final class GraphPair
{
    private GraphPair() {};
    
    GraphPair(Rect []rects,String gfx,String png) 
    {
        this.gfx=gfx;
        this.png=png;
        this.rects=rects;
    }
    /**
     * Filled in after construction; null until the image is loaded.
     */
    Image img;
    Rect rects[];
    String gfx,png;
    final String getPng() {return png;};
    final String getGfx() {return gfx;};
}
