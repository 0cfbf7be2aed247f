/*
 * Holds one UploadImgData in data, beside what BaseInfo provides. It carries two strings, img and
 * imgshow, which the class neither joins nor checks, so each is read back as set or as null.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.io.Serializable;

public class UploadImg extends BaseInfo {

    private UploadImgData data;

    public UploadImgData getData() {
        return data;
    }

    public void setData(UploadImgData data) {
        this.data = data;
    }

    public static class UploadImgData implements Serializable {

        private String img;
        private String imgshow;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getImgshow() {
            return imgshow;
        }

        public void setImgshow(String imgshow) {
            this.imgshow = imgshow;
        }
    }
}
