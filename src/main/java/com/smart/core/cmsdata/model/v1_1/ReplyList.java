/*
 * Holds a ReplyData whose items list reuses the Comment type from CommentList, so replies and
 * comments share one shape. Both data and items stay null until set.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.io.Serializable;
import java.util.List;

public class ReplyList extends BaseInfo {

    private ReplyData data;

    public ReplyData getData() {
        return data;
    }

    public void setData(ReplyData data) {
        this.data = data;
    }

    public static class ReplyData implements Serializable {

        private List<CommentList.Comment> items;

        public List<CommentList.Comment> getItems() {
            return items;
        }

        public void setItems(List<CommentList.Comment> items) {
            this.items = items;
        }
    }
}
