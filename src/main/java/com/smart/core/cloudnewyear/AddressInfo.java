/*
 * Response model carrying one AddressData object, not a list, with the consignee, contactmobile
 * and receivingaddress strings. data stays null until setData is called, and each string stays
 * null unless it is set.
 */
package com.smart.core.cloudnewyear;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.io.Serializable;

public class AddressInfo extends BaseInfo {

    private AddressData data;

    public AddressData getData() {
        return data;
    }

    public void setData(AddressData data) {
        this.data = data;
    }

    /**
     * Serializable, so the address can go through Java serialization apart from its BaseInfo
     * wrapper. All three fields are plain strings, with no format check here.
     */
    public static class AddressData implements Serializable {

        private String consignee;
        private String contactmobile;
        private String receivingaddress;

        public String getConsignee() {
            return consignee;
        }

        public void setConsignee(String consignee) {
            this.consignee = consignee;
        }

        public String getContactmobile() {
            return contactmobile;
        }

        public void setContactmobile(String contactmobile) {
            this.contactmobile = contactmobile;
        }

        public String getReceivingaddress() {
            return receivingaddress;
        }

        public void setReceivingaddress(String receivingaddress) {
            this.receivingaddress = receivingaddress;
        }
    }
}
