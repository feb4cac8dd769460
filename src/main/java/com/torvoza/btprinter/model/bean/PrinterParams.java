/*
 * Holds a printer's capabilities, device mode and name, read by Gson from capitalised JSON keys.
 */
package com.torvoza.btprinter.model.bean;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class PrinterParams {

    @SerializedName("Capabilities")
    private CapabilitiesDTO capabilities;
    @SerializedName("DevMode")
    private DevModeDTO devMode;
    @SerializedName("Name")
    private String name;
}
