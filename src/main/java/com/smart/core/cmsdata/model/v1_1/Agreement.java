/*
 * Response body for an agreement text: the inherited status and message plus a data object holding
 * one string. data stays null until it is set or filled in.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.io.Serializable;

public class Agreement extends BaseInfo {

    private Agreementtext data;

    public Agreementtext getData() {
        return data;
    }

    public void setData(Agreementtext data) {
        this.data = data;
    }

    public static class Agreementtext implements Serializable {

        private String agreement;

        public String getAgreement() {
            return agreement;
        }

        public void setAgreement(String agreement) {
            this.agreement = agreement;
        }
    }
}
