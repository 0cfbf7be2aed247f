/*
 * A response model whose data holds a GuiderUser, which pairs one support record with a list of
 * target records, all typed as AdminInfo.Supporters.
 */
package com.smart.core.clockout;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.util.List;

public class GuiderUserInfo extends BaseInfo {

	private GuiderUser data;

	public GuiderUser getData() {
		return data;
	}

	public void setData(GuiderUser data) {
		this.data = data;
	}
	
	/**
	 * This is a non-static inner class, so each instance is bound to an enclosing GuiderUserInfo.
	 */
	public class GuiderUser{
	    private AdminInfo.Supporters support;
	    private List<AdminInfo.Supporters> targets;
		public AdminInfo.Supporters getSupport() {
			return support;
		}
		public List<AdminInfo.Supporters> getTargets() {
			return targets;
		}
		public void setSupport(AdminInfo.Supporters support) {
			this.support = support;
		}
		public void setTargets(List<AdminInfo.Supporters> targets) {
			this.targets = targets;
		}
		
	}
	
	
}
