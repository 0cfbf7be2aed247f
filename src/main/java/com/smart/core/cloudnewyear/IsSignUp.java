/*
 * Response model wrapping one SignUpData record whose only field is the int hassignup, which reads
 * 0 when unset. data is null until setData is called.
 */
package com.smart.core.cloudnewyear;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.io.Serializable;

public class IsSignUp extends BaseInfo {

    private SignUpData data;

    public SignUpData getData() {
        return data;
    }

    public void setData(SignUpData data) {
        this.data = data;
    }

    public static class SignUpData implements Serializable {

        private int hassignup;

        public int getHassignup() {
            return hassignup;
        }

        public void setHassignup(int hassignup) {
            this.hassignup = hassignup;
        }
    }
}
