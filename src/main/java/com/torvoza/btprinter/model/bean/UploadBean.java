/*
 * Carries the URL returned for an uploaded item, as one public field.
 */
package com.torvoza.btprinter.model.bean;

public class UploadBean {
    public String url;
}
