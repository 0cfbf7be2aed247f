/*
 * The getglcontentlist response: the BaseInfo fields plus one event's live timeline in data. Each
 * Items entry is one post, with its id, the posting user's name, its text, its show time and a
 * list of file strings.
 */
package com.smart.core.tuwenlive;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.io.Serializable;
import java.util.List;

public class TuWenLiveList extends BaseInfo {

    private List<Items> data;

    public List<Items> getData() {
        return data;
    }

    public void setData(List<Items> data) {
        this.data = data;
    }

    /**
     * Serializable, so a post can be passed in a Bundle or an Intent.
     */
    public static class Items implements Serializable {

        private int id;
        private String username;
        private String content;
        /**
         * Held as a long, so large time values are not cut off.
         */
        private long showtime;
        private List<String> files;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public long getShowtime() {
            return showtime;
        }

        public void setShowtime(long showtime) {
            this.showtime = showtime;
        }

        public List<String> getFiles() {
            return files;
        }

        public void setFiles(List<String> files) {
            this.files = files;
        }
    }
}
