/*
 * Font entry with id, name, url and score; download is transient, so it is left out of
 * serialization.
 */
package com.torvoza.btprinter.model.bean;

public class CloudFont   {

    public Long id;

    public String name;
    public String url;

    public int score;

    public transient boolean download;
}
