/*
 * Chosen print settings, one value each, mapped by @SerializedName to capitalized JSON keys that
 * mostly mirror CapabilitiesDTO's option groups.
 */
package com.torvoza.btprinter.model.bean;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class DevModeDTO {

    @SerializedName("Color")
    private String color;
    @SerializedName("Copies")
    private int copies;
    @SerializedName("PaperSize")
    private String paperSize;
    @SerializedName("PrintQuality")
    private String printQuality;
    @SerializedName("Orientation")
    private String orientation;
    @SerializedName("MediaType")
    private String mediaType;

}
