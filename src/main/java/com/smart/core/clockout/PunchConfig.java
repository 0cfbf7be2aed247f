/*
 * Response model for PunchService.getprjinfo: BaseInfo plus a data object grouping file limits,
 * user info, project info and a GPS zone value. All members are plain fields with getters and
 * setters; nothing here validates or converts them.
 */
package com.smart.core.clockout;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.io.Serializable;

/**
 * 用户打卡信息
 */
public class PunchConfig extends BaseInfo {
    /**
     * Null until setData is called, so callers reading getData() must check it first.
     */
    private PunchConfigData data;

    public PunchConfigData getData() {
        return data;
    }

    public void setData(PunchConfigData data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be created without a PunchConfig; the three detail classes
     * below are non-static.
     */
    public static class PunchConfigData implements Serializable{
        private Filelimit filelimit;
        private Userinfo userinfo;
        private Prjinfo prjinfo;
        /**
         * A primitive int, so it reads 0 when never set rather than null.
         */
        private int gpszone;

        public Filelimit getFilelimit() {
            return filelimit;
        }

        public Userinfo getUserinfo() {
            return userinfo;
        }

        public Prjinfo getPrjinfo() {
            return prjinfo;
        }

        public int getGpszone() {
            return gpszone;
        }

        public void setFilelimit(Filelimit filelimit) {
            this.filelimit = filelimit;
        }

        public void setUserinfo(Userinfo userinfo) {
            this.userinfo = userinfo;
        }

        public void setPrjinfo(Prjinfo prjinfo) {
            this.prjinfo = prjinfo;
        }

        public void setGpszone(int gpszone) {
            this.gpszone = gpszone;
        }

    }
    /**
     * Non-static inner class: creating one with new needs an enclosing PunchConfig instance. Its
     * limits are ints that default to 0 when unset.
     */
    public class Filelimit implements Serializable{
        private int maxduration;
        private int maxsize;
        private int minduration;

        public int getMaxduration() {
            return maxduration;
        }

        public int getMaxsize() {
            return maxsize;
        }

        public int getMinduration() {
            return minduration;
        }

        public void setMaxduration(int maxduration) {
            this.maxduration = maxduration;
        }

        public void setMaxsize(int maxsize) {
            this.maxsize = maxsize;
        }

        public void setMinduration(int minduration) {
            this.minduration = minduration;
        }
    }
    /**
     * Non-static inner class like Filelimit; both values default to 0 when unset.
     */
    public class Userinfo implements Serializable{
        private int code;
        private int id;

        public int getCode() {
            return code;
        }

        public int getId() {
            return id;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
    /**
     * Non-static inner class holding project details; the String fields stay null and the int
     * fields 0 when not set.
     */
    public class Prjinfo implements Serializable{
        private int canaddactiveobj;
        private String title;
        private String activeobj;
        private int canaddpassiveobj;
        private String defaultpic;
        private String description;
        private String passiveobj;
        /**
         * This id is separate from Userinfo's id; the two are stored independently.
         */
        private int id;
        private int status;

        public int getCanaddactiveobj() {
            return canaddactiveobj;
        }

        public String getTitle() {
            return title;
        }

        public String getActiveobj() {
            return activeobj;
        }

        public int getCanaddpassiveobj() {
            return canaddpassiveobj;
        }

        public String getDefaultpic() {
            return defaultpic;
        }

        public String getDescription() {
            return description;
        }

        public String getPassiveobj() {
            return passiveobj;
        }

        public int getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        public void setCanaddactiveobj(int canaddactiveobj) {
            this.canaddactiveobj = canaddactiveobj;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setActiveobj(String activeobj) {
            this.activeobj = activeobj;
        }

        public void setCanaddpassiveobj(int canaddpassiveobj) {
            this.canaddpassiveobj = canaddpassiveobj;
        }

        public void setDefaultpic(String defaultpic) {
            this.defaultpic = defaultpic;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setPassiveobj(String passiveobj) {
            this.passiveobj = passiveobj;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
