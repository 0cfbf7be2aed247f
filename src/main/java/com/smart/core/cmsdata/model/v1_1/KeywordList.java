/*
 * Wraps a list of keyword strings one level deep. The outer object's data holds a Keywords
 * instance, and that instance's keywords field holds the list itself.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.io.Serializable;
import java.util.List;

public class KeywordList extends BaseInfo {

    private Keywords data;

    public Keywords getData() {
        return data;
    }

    public void setData(Keywords data) {
        this.data = data;
    }

    public static class Keywords implements Serializable {

        /**
         * Null until setKeywords runs. The stored list is the caller's own instance, not a copy.
         */
        private List<String> keywords;

        public List<String> getKeywords() {
            return keywords;
        }

        public void setKeywords(List<String> keywords) {
            this.keywords = keywords;
        }
    }
}
