/*
 * Response model wrapping a single GoodsInfoData record with an int id, a title and a goodphoto
 * string.
 */
package com.smart.core.cloudnewyear;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.io.Serializable;

public class GoodsInfo extends BaseInfo {

    /**
     * Null until setData is called.
     */
    private GoodsInfoData data;

    public GoodsInfoData getData() {
        return data;
    }

    public void setData(GoodsInfoData data) {
        this.data = data;
    }

    public static class GoodsInfoData implements Serializable {

        /**
         * Primitive, so an id missing from the data reads 0 rather than null, while title and
         * goodphoto stay null.
         */
        private int id;
        private String title;
        private String goodphoto;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getGoodphoto() {
            return goodphoto;
        }

        public void setGoodphoto(String goodphoto) {
            this.goodphoto = goodphoto;
        }
    }
}
