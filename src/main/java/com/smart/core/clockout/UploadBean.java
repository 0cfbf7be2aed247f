/*
 * Holds an uploaded file's url and file type, plus an id that stays -1 until setId is called.
 */
package com.smart.core.clockout;

public class UploadBean {
    private String url;
    private int id=-1;
    private int filetype=0;

    public UploadBean(String url, int filetype) {
        this.url = url;
        this.filetype = filetype;
    }

    public int getFiletype() {
        return filetype;
    }

    public void setFiletype(int filetype) {
        this.filetype = filetype;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
