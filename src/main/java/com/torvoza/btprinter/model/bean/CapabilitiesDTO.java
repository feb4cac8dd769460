/*
 * Printer capabilities parsed from JSON by Gson, with each option group stored as a LinkedHashMap
 * keyed by option name. The four map getters take the place of the ones Lombok would generate and
 * filter their maps to fixed sets of Chinese keys. Qualities, alignments and scales are fixed
 * lists, built fresh on each call.
 */
package com.torvoza.btprinter.model.bean;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

import lombok.Data;

@Data
public class CapabilitiesDTO {


    @SerializedName("Color")
    private LinkedHashMap<String,String> color;
    @SerializedName("Copies")
    private int copies;
    @SerializedName("MediaTypes")
    private LinkedHashMap<String,String> mediaTypes;
    @SerializedName("Orientation")
    private LinkedHashMap<String,String> orientation;


    @SerializedName("Papers")
    private LinkedHashMap<String,String> papers;


    public Map<String,String> getPapers(){
        final HashSet<String> allowed = new HashSet<>(Arrays.asList("用户定义...", "A4", "A5"));
        // A null map yields a new empty HashMap that is not stored, so changes made to it are
        // lost.
        if (this.papers == null) return new HashMap<>();
        // retainAll on the key set removes entries from the stored map itself, so the filtering is
        // permanent. A parsed key such as "B5" is dropped from papers and never comes back on
        // later calls. The kept keys stay in insertion order.
        this.papers.keySet().retainAll(allowed);
        return this.papers;

    }

    public Map<String,String> getColor(){
        final HashSet<String> allowed = new HashSet<>(Arrays.asList("黑白", "彩色"));
        if (this.color == null) return new HashMap<>();
        this.color.keySet().retainAll(allowed);
        return this.color;
    }


    public Map<String,String> getOrientation(){
        final HashSet<String> allowed = new HashSet<>(Arrays.asList("横向", "竖向"));
        if (this.orientation == null) return new HashMap<>();
        this.orientation.keySet().retainAll(allowed);
        return this.orientation;
    }


    public Map<String,String> getMediaTypes(){
        final HashSet<String> allowed = new HashSet<>(Arrays.asList("光面照相纸", "信封", "高级光面照片纸 II","普通纸","亚高光泽照片纸"));
        if (this.mediaTypes == null) return new HashMap<>();
        this.mediaTypes.keySet().retainAll(allowed);
        return this.mediaTypes;
    }


    public Map<String,String> getQualities(){
        final Map<String,String> map = new LinkedHashMap<>();
        map.put("默认（低）","-1");
        map.put("高","-4");
        map.put("中","-3");
        map.put("低","-2");
        return map;
    }

    public Map<String,String> getAlign(){
        final Map<String,String> map = new LinkedHashMap<>();
        // The codes number the grid row by row: top row z1 to z3, middle z4 to z6, bottom z7 to
        // z9. The entries are inserted column by column, and that sets the iteration order.
        map.put("左上","z1");
        map.put("左中","z4");
        map.put("左下","z7");
        map.put("中上","z2");
        map.put("中","z5");
        map.put("中下","z8");
        map.put("右上","z3");
        map.put("右中","z6");
        map.put("右下","z9");
        return map;
    }


    public Map<String,String> getScales(){
        final Map<String,String> map = new LinkedHashMap<>();
        map.put("自适应","fit");
        map.put("原图打印","none");
        map.put("宽度优先 (超出时裁剪高度)","fitw");
        map.put("高度优先 (超出时裁剪宽度)","fith");
        map.put("拉伸全图","fill");
        map.put("自定义","xx%");
        return map;
    }







}
