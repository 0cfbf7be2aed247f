/*
 * Response of getsupportinfo: data holds one supporter and a list of targets. Both use
 * AdminInfo.Supporters, so a target carries the same fields as a supporter, including selected.
 */
package com.smart.core.simultaneousadvance;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.io.Serializable;
import java.util.List;

public class GuiderUserInfo extends BaseInfo {

    private GuiderUser data;

    public GuiderUser getData() {
        return data;
    }

    public void setData(GuiderUser data) {
        this.data = data;
    }

    public static class GuiderUser implements Serializable {

        /**
         * Null when never set; the targets list is independent and can be null or empty on its
         * own.
         */
        private AdminInfo.Supporters support;
        private List<AdminInfo.Supporters> targets;

        public AdminInfo.Supporters getSupport() {
            return support;
        }

        public void setSupport(AdminInfo.Supporters support) {
            this.support = support;
        }

        public List<AdminInfo.Supporters> getTargets() {
            return targets;
        }

        public void setTargets(List<AdminInfo.Supporters> targets) {
            this.targets = targets;
        }
    }
}
