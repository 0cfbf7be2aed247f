/*
 * Response model for one followed person's detail request: the status fields come from BaseInfo,
 * and the data payload groups the person being followed, their supporter and that person's list of
 * records. FollowerDetailFragment reads all three parts once the status is 1.
 */
package com.smart.core.clockout;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("serial")
public class FollowUserInfo extends BaseInfo {
	/**
	 * Payload read by the fragment only after BaseInfo reports status 1.
	 */
	private FollowUser data;

	public FollowUser getData() {
		return data;
	}

	public void setData(FollowUser data) {
		this.data = data;
	}

	/**
	 * One record in the list. It is Serializable because the fragment puts it into an Intent extra
	 * when opening the edit screen.
	 */
	public class Records implements Serializable{
		private long addtime;
		private long evaluatetime;
		private String feedback;
		private int id;
		private double latitude;
		private double longitude;
		/**
		 * Score given to the record; the fragment overwrites it locally after a successful scoring
		 * call.
		 */
		private int number;
		/**
		 * Attachment URLs. The fragment treats .mp3 and .mp4 entries as media to play, and every
		 * other entry as an image.
		 */
		private List<String> relativefiles;
		private String relativetext;
		public long getAddtime() {
			return addtime;
		}
		public long getEvaluatetime() {
			return evaluatetime;
		}

		public String getFeedback() {
			return feedback;
		}

		public int getId() {
			return id;
		}

		public double getLatitude() {
			return latitude;
		}

		public double getLongitude() {
			return longitude;
		}

		public int getNumber() {
			return number;
		}

		public List<String> getRelativefiles() {
			return relativefiles;
		}

		public String getRelativetext() {
			return relativetext;
		}

		public void setAddtime(long addtime) {
			this.addtime = addtime;
		}

		public void setEvaluatetime(long evaluatetime) {
			this.evaluatetime = evaluatetime;
		}

		public void setFeedback(String feedback) {
			this.feedback = feedback;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setLatitude(double latitude) {
			this.latitude = latitude;
		}

		public void setLongitude(double longitude) {
			this.longitude = longitude;
		}

		public void setNumber(int number) {
			this.number = number;
		}

		public void setRelativefiles(List<String> relativefiles) {
			this.relativefiles = relativefiles;
		}
		public void setRelativetext(String relativetext) {
			this.relativetext = relativetext;
		}
				
	}
	
	public class FollowUser{	
		private List<Records> records;
		/**
		 * Its id becomes the fragment's supporterid, so it must be present whenever the status is
		 * 1.
		 */
		private AdminInfo.Supporters support;
		/**
		 * Person shown in the fragment's header and passed on to the add and edit screens.
		 */
		private AdminInfo.Supporters target;
		public List<Records> getRecords() {
			return records;
		}
		public AdminInfo.Supporters getSupport() {
			return support;
		}
		public AdminInfo.Supporters getTarget() {
			return target;
		}
		public void setRecords(List<Records> records) {
			this.records = records;
		}
		public void setSupport(AdminInfo.Supporters support) {
			this.support = support;
		}
		public void setTarget(AdminInfo.Supporters target) {
			this.target = target;
		}
		

	}
	
	

}
