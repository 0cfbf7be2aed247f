package com.smart.core.saleandsupply;

import java.util.List;

/**
 * Reply of SaleService.getsupplylist / getsupplymore: a page of published supply posts, each
 * carrying what SupplyUploadActivity sends with publishsupply (class, name, quality, unit, number,
 * default picture, description, contact, mobile, place and the other files), plus the id, the
 * class name and the publish time the server adds.
 */
public class SupplyList {
    private int status;
    private String message;
    private List<Supply> data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<Supply> getData() {
        return data;
    }

    public static class Supply {
        private int id;
        private int classid;
        private String classname;
        private String name;
        private String quality;
        private String unit;
        private String number;
        private String defaultpic;
        private String description;
        private String contact;
        private String mobile;
        private String address;
        private double longitude;
        private double latitude;
        private String fils;
        private long time;

        public int getId() {
            return id;
        }

        public int getClassid() {
            return classid;
        }

        public String getClassname() {
            return classname;
        }

        public String getName() {
            return name;
        }

        public String getQuality() {
            return quality;
        }

        public String getUnit() {
            return unit;
        }

        public String getNumber() {
            return number;
        }

        public String getDefaultpic() {
            return defaultpic;
        }

        public String getDescription() {
            return description;
        }

        public String getContact() {
            return contact;
        }

        public String getMobile() {
            return mobile;
        }

        public String getAddress() {
            return address;
        }

        public double getLongitude() {
            return longitude;
        }

        public double getLatitude() {
            return latitude;
        }

        public String getFils() {
            return fils;
        }

        public long getTime() {
            return time;
        }
    }
}
