/*
 * Holds the ribbon layout and print settings: tape size, text size and offsets, border, signature
 * block, logo, font and a network IP and port. Each field starts from a hard-coded default.
 * getConfig then overwrites most fields from the default SharedPreferences, using the field name
 * as the key and the current value as the fallback. The constructor calls getConfig, so
 * BaseConfig.context must be set before any instance is created. ViewConfigManager keeps the
 * shared instance and calls getConfig again when the config changes.
 */
package com.torvoza.btprinter.model;

import android.preference.PreferenceManager;

import com.torvoza.btprinter.base.BaseConfig;
import com.torvoza.btprinter.utils.StringUtils;

public class ViewConfig {


    /**
     * Second line of text. When it is empty according to StringUtils.isEmpty, getRibbonNum reports
     * one ribbon. getConfig reads neither this field nor mainText, so both keep whatever callers
     * assign.
     */
    public String mainText_2 = "";
    /**
     * Java runs every field initializer before this body, including ThreeTextScale declared
     * further down, so getConfig sees the defaults as its fallbacks. The two assignments after
     * getConfig set fontName back to null and useCustomFont to false. A new instance therefore
     * holds those values even when preferences store others, until getConfig is called again.
     */
    public ViewConfig() {
        getConfig();
        fontName = null;
        useCustomFont = false;
    }

    /**
     * Returns 2 when mainText_2 has content, e.g. "ABC", and 1 when it is empty.
     */
    public int getRibbonNum() {
        return StringUtils.isEmpty(mainText_2) ? 1 : 2;
    }



    public String mainText  = "示例蓝牙飘带机/终身免费维护*简单方便易上手/";



    public int pagerWith = 70 ;
    public int pagerHeight =  1000;//带子高度
    public int textH =  65;//文字高带子度
    /**
     * Computed once from the default textH when the instance is built: 65 * 0.6 = 39.0, cast to
     * 39. getConfig reloads textH but recomputes neither this field nor textW.
     */
    public int textWdigital = (int)(textH * 0.6f); //DigitalRibbon
    /**
     * Same derivation with factor 0.85: 65 * 0.85 = 55.25, which the cast truncates to 55.
     */
    public int textW = (int)(textH * 0.85f);//字之间缩放系数，X轴字之间的间隙
    public int shangkong =  80;//顶部空出长度
    public int xiakong = 60;//底部
    public int hengpian = 0;//横向偏移量
    public int shupian = 0;//纵向偏移量


    // 边距,两端空出的长度
    public int marginText  = 0;
    //花边选择
    public int huabian = 1;
    public int huabianMargin = 2;//花边间距

    public boolean cutline = true;//是否切割输出
    public int yanwei = 0;

    //两行模式字体的大小，主要适对两行模式
    public float DoubleTextScale = 0.6f;

    /*---------------------------------数码带-----------------------*/
    public boolean reverse = false;//是否需要开启反转模式
    /*---------------------------------反光带-----------------------*/
    //反光带落款，是否加落款
    public boolean luokuan = false;
    public int luokuanshupian = -15;
    //反光带落款，以下是落款的内容
    public String luokuan_name = "示例飘带机";
    public String luokuan_phone = "10000000000";
    public String luokuan_etc1 = "";
    public String luokuan_etc2 = "";
    public boolean luokuan_position = true;
    public int logoshupiann = 5;




    public boolean logo = false;//是否输出logo图标

    public int text_ttf = 1;//字体类型

    //IP port
    public String IP = "";
    public int PORT = 0;

    /**
     * Passes each field's current value as the default, so a missing key leaves that field
     * unchanged.
     */
    public void getConfig(){
        pagerWith = PreferenceManager.getDefaultSharedPreferences(BaseConfig.context).getInt("pagerWith",pagerWith);//得到一个带子的宽度,毫米带子宽度
        pagerHeight = PreferenceManager.getDefaultSharedPreferences(BaseConfig.context).getInt("pagerHeight",pagerHeight);//带子的长度（毫米）


        textH = PreferenceManager.getDefaultSharedPreferences(BaseConfig.context).getInt("textH",textH);//字体大小
        shangkong = PreferenceManager.getDefaultSharedPreferences(BaseConfig.context).getInt("shangkong",shangkong);//顶部的空距
        xiakong = PreferenceManager.getDefaultSharedPreferences(BaseConfig.context).getInt("xiakong",xiakong);//底部空出的距离
        hengpian = PreferenceManager.getDefaultSharedPreferences(BaseConfig.context).getInt("hengpian",hengpian);
        shupian = PreferenceManager.getDefaultSharedPreferences(BaseConfig.context).getInt("shupian",shupian);
        marginText = PreferenceManager.getDefaultSharedPreferences(BaseConfig.context).getInt("marginText",marginText);
        huabian = PreferenceManager.getDefaultSharedPreferences(BaseConfig.context).getInt("huabian",huabian);
        huabianMargin = PreferenceManager.getDefaultSharedPreferences(BaseConfig.context).getInt("huabianMargin",huabianMargin);

        reverse = PreferenceManager.getDefaultSharedPreferences(BaseConfig.context).getBoolean("reverse",reverse);
        cutline = PreferenceManager.getDefaultSharedPreferences(BaseConfig.context).getBoolean("cutline",cutline);
        yanwei = PreferenceManager.getDefaultSharedPreferences(BaseConfig.context).getInt("yanwei",yanwei);

        luokuan = PreferenceManager.getDefaultSharedPreferences(BaseConfig.context).getBoolean("luokuan",luokuan);//落款是否开启
        luokuanshupian = PreferenceManager.getDefaultSharedPreferences(BaseConfig.context).getInt("luokuanshupian",luokuanshupian);
        luokuan_name = PreferenceManager.getDefaultSharedPreferences(BaseConfig.context).getString("luokuan_name",luokuan_name);
        luokuan_phone = PreferenceManager.getDefaultSharedPreferences(BaseConfig.context).getString("luokuan_phone",luokuan_phone);
        luokuan_etc1 = PreferenceManager.getDefaultSharedPreferences(BaseConfig.context).getString("luokuan_etc1",luokuan_etc1);
        luokuan_etc2 = PreferenceManager.getDefaultSharedPreferences(BaseConfig.context).getString("luokuan_etc2",luokuan_etc2);
        DoubleTextScale = PreferenceManager.getDefaultSharedPreferences(BaseConfig.context).getFloat("DoubleTextScale",DoubleTextScale);
        // ThreeTextScale is declared below this method, but its 0.4f initializer has already run,
        // so 0.4f is the fallback here.
        ThreeTextScale = PreferenceManager.getDefaultSharedPreferences(BaseConfig.context).getFloat("ThreeTextScale",ThreeTextScale);
        text_ttf = PreferenceManager.getDefaultSharedPreferences(BaseConfig.context).getInt("text_ttf",text_ttf);
        luokuan_position = PreferenceManager.getDefaultSharedPreferences(BaseConfig.context).getBoolean("luokuan_position",luokuan_position);

        /*---------------------------------logo-----------------------*/
        logo = PreferenceManager.getDefaultSharedPreferences(BaseConfig.context).getBoolean("logo",logo);//是否输出logo图标
        logoshupiann = PreferenceManager.getDefaultSharedPreferences(BaseConfig.context).getInt("logoshupiann",logoshupiann);

        IP =  PreferenceManager.getDefaultSharedPreferences(BaseConfig.context).getString("IP",IP);
        PORT = PreferenceManager.getDefaultSharedPreferences(BaseConfig.context).getInt("PORT",PORT);

        // Unlike the other keys, these two fall back to fixed null and false rather than to the
        // field's current value.
        fontName = PreferenceManager.getDefaultSharedPreferences(BaseConfig.context).getString("fontName",null);
        useCustomFont = PreferenceManager.getDefaultSharedPreferences(BaseConfig.context).getBoolean("useCustomFont",false);
    }

    //设置三行模式的字体大小。主要明对三行模式缩小所用
    public float ThreeTextScale = 0.4f;

    private float viewScale;//打印比例

    //控件的宽度px
    private int viewWith;

    /*----------------------------------字体设置相关----------------------*/
    public String fontName = null;
    public boolean useCustomFont = false;

}
