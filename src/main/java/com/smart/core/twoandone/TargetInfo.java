/*
 * Holds the parsed reply of a target look-up: a status, a message and a data block. The data block
 * holds the target, its helper, the claiming user and the list of posted results. The classes have
 * only getters, so their values come only from whatever builds them from the reply.
 * TargetInfoFragment reads data only when status is 1 and checks each nested part for null before
 * using it.
 */
package com.smart.core.twoandone;

import java.util.List;

/**
 * Reply of the two-and-one target look-ups (SupportService.gettargetinfo by id,
 * getmytargetinfo for the signed-in user): the target as the helper entered it (AddTargetActivity),
 * the helper, the app user who claimed the target (null while nobody has), and the results posted
 * for it (AddProductActivity, type 1).
 */
public class TargetInfo {
    /**
     * Reply code; the fragment takes the data only when this equals 1.
     */
    private int status;
    private String message;
    private TargetInfoData data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public TargetInfoData getData() {
        return data;
    }

    public static class TargetInfoData {
        private Target target;
        /**
         * Shown as the helper by TargetInfoFragment, where each non-empty head image, name or
         * phone passed in by the caller wins over the value here.
         */
        private Helper support;
        private User user;
        /**
         * May be null; the fragment then shows an empty results list and its empty hint.
         */
        private List<Product> products;

        public Target getTarget() {
            return target;
        }

        public Helper getSupport() {
            return support;
        }

        public User getUser() {
            return user;
        }

        public List<Product> getProducts() {
            return products;
        }
    }

    public static class Target {
        private int id;
        private String name;
        private String phone;
        private String photo;
        private String certcode;
        private String addresss;
        private String description;
        private String files;
        private int status;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getPhoto() {
            return photo;
        }

        public String getCertcode() {
            return certcode;
        }

        public String getAddresss() {
            return addresss;
        }

        public String getDescription() {
            return description;
        }

        public String getFiles() {
            return files;
        }

        public int getStatus() {
            return status;
        }
    }

    public static class Helper {
        private int id;
        private String name;
        private String phone;
        private String photo;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getPhoto() {
            return photo;
        }
    }

    public static class User {
        private int id;
        private String nickname;
        private String face;
        private String time;

        public int getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getFace() {
            return face;
        }

        public String getTime() {
            return time;
        }
    }

    public static class Product {
        private int id;
        private int type;
        private String title;
        /**
         * When this is null or empty, ProductsAdapter shows time instead.
         */
        private String supporttime;
        private String description;
        /**
         * A comma-separated list of file addresses. ProductsAdapter shows the first entry whose
         * name does not end in .mp4.
         */
        private String files;
        private String time;

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getSupporttime() {
            return supporttime;
        }

        public String getDescription() {
            return description;
        }

        public String getFiles() {
            return files;
        }

        public String getTime() {
            return time;
        }
    }
}
