/*
 * Holds one printable item's type, position and size. The string constructor takes the height from
 * viewConfig.textH and derives the width from it by type.
 */
package com.torvoza.btprinter.model;

public class SingleTextModel {
    public static final int PrintType_HanZi = 1;
    public static final int PrintType_ShuZi = 2;
    public static final int PrintType_HuaBian = 3;
    public static final int PrintType_Cutline = 4;
    public static final int PrintType_Yanwei = 5;
    public static final int PrintType_Logo = 6;

    public static final float TEXT_W_H_SCALE = .85f;
    public static final float DIGITAL_W_H_SCALE = .6f;

    public Boolean isLuokuan = false;
    public int type = PrintType_HanZi;
    public int h = 0;
    public int w = 0;
    public int x = 0;
    public int y = 0;
    public String text;

    public SingleTextModel(int type) {
        this.type = type;
    }


    public SingleTextModel(String str, ViewConfig viewConfig) {
        this.text = str;
        this.h = viewConfig.textH;
        // matches needs the whole string to be one character. A single digit or letter gets ShuZi
        // and w = h * 0.6, so textH 40 gives 24. Anything else, including "12", gets HanZi and w =
        // h * 0.85, giving 34.
        if (str.matches("[0-9]")) {
            this.type = PrintType_ShuZi;
            this.w = (int) (this.h * DIGITAL_W_H_SCALE);
        } else if(str.matches("[a-zA-Z]")){
            this.type = PrintType_ShuZi;
            this.w = (int) (this.h * DIGITAL_W_H_SCALE);
        } else {
            this.type = PrintType_HanZi;
            this.w = (int) (this.h * TEXT_W_H_SCALE);

        }
    }


}
