/*
 * A plain Serializable bean of five String fields with no logic; each setter stores its argument
 * and the matching getter returns it unchanged. Unlike the other models here it does not extend
 * BaseInfo, so it carries nothing beyond these five fields, and each of them reads null until set.
 */
package com.smart.core.cmsdata.model.v1_2;

import java.io.Serializable;

/**
 * A push message: its id, title, content type (ctype), media type (mtype) and value (an id or a URL).
 */
public class PushNews implements Serializable {

    private String messageid;
    private String title;
    private String ctype;
    private String mtype;
    private String value;

    public String getMessageid() {
        return messageid;
    }

    public void setMessageid(String messageid) {
        this.messageid = messageid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCtype() {
        return ctype;
    }

    public void setCtype(String ctype) {
        this.ctype = ctype;
    }

    public String getMtype() {
        return mtype;
    }

    public void setMtype(String mtype) {
        this.mtype = mtype;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
