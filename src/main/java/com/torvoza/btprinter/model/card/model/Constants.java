/*
 * Shared integer and string codes for the card editor. They cover element type tags, which
 * CardConfig's deserializer and the element constructors use, resize directions, click types,
 * request codes for choosing images and fonts, text alignment and orientation codes, which
 * CardTextConfig maps to labels, selection states, font sources, print modes, paper sizes and the
 * default minimum long size.
 */
package com.torvoza.btprinter.model.card.model;

public class Constants
{
    /**
     * These values are stored in each element's JSON "type" field, so changing them breaks reading
     * saved cards.
     */
    public static final int CARD_TYPE_BASE = 0;
    public static final int CARD_TYPE_TEXT = 1;
    public static final int CARD_TYPE_IMAGE = 2;

    public static final int CARD_RESIZE_DIRECTION_LEFT = 0;
    public static final int CARD_RESIZE_DIRECTION_TOP = 1;
    public static final int CARD_RESIZE_DIRECTION_RIGHT = 2;
    public static final int CARD_RESIZE_DIRECTION_BOTTOM = 3;
    public static final int CARD_RESIZE_DIRECTION_RIGHT_BOTTOM = 4;

    public static final String CHOOSE_FONT_KEY = "choose_font_key";
    public static final String CARD_CONFIG_ID = "card_config_id";

    public static final int CARD_CLICK_TYPE_SELF = 0;
    public static final int CARD_CLICK_TYPE_DELETE = 1;
    public static final int CARD_CLICK_TYPE_COPY = 2;

    public static final int CHOOSE_IMAGE_FOR_CARD_BG = 2025000;
    public static final int CHOOSE_IMAGE_FOR_CARD_IMAGE = 2025001;

    public static final int CHOOSE_NEW_BLP_LOGO_1 = 2025002;
    public static final int CHOOSE_NEW_BLP_LOGO_2 = 2025003;

    public static final int CHOOSE_FONT = 2025002;

    /**
     * These values are persisted in CardTextConfig.ta, so existing templates depend on them.
     */
    public static final int TEXT_ALIGNMENT_LEFT = 0;
    public static final int TEXT_ALIGNMENT_CENTER = 1;
    public static final int TEXT_ALIGNMENT_RIGHT = 2;

    public static final int TEXT_ORIENTATION_HORIZONTAL = 0;
    public static final int TEXT_ORIENTATION_VERTICAL = 1;

    public static final int CARD_ELEMENT_UNSELECT = 0;
    public static final int CARD_ELEMENT_SELECT = 1;
    public static final int CARD_ELEMENT_SHOW_PARAMS = 2;

    public static final int CUSTOMFONT_TYPE_SYSTEM = 0;
    public static final int CUSTOMFONT_TYPE_PERSONAL = 1;

    public static final int PRINT_MODE_BLE_CODE = 0;//0,新版蓝牙编程
    public static final int PRINT_MODE_WIFI_WODAFENG = 1; //1,wifi斐爱特打印机
    public static final int PRINT_MODE_BLE_PIC = 2;//2,新版蓝牙以图片的方式

    /**
     * These match the ISO 216 A4 and A5 sizes in millimetres.
     */
    public static final int A4Width = 210;
    public static final int A4Height = 297;
    public static final int A5Width = 148;
    public static final int A5Height = 210;
    /**
     * The value getMinLongsizeLimit returns when no positive limit is stored.
     */
    public static final int DEFAULT_MIN_LONG = 153;
}
