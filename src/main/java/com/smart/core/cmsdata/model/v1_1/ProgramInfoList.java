/*
 * Carries a list of LiveProgram entries in its data field, beside what BaseInfo provides. Entries
 * are read back in list order, and each holds a title, a time string, an int state and a playing
 * flag.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.io.Serializable;
import java.util.List;

public class ProgramInfoList extends BaseInfo {

    /**
     * Stored as the caller's own list, so later edits to it are seen by getData; null until set.
     */
    private List<LiveProgram> data;

    public List<LiveProgram> getData() {
        return data;
    }

    public void setData(List<LiveProgram> data) {
        this.data = data;
    }

    public static class LiveProgram implements Serializable {

        private String title;
        private String time;
        private int state;
        private boolean playing;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public boolean isPlaying() {
            return playing;
        }

        public void setPlaying(boolean playing) {
            this.playing = playing;
        }
    }
}
