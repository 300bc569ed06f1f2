/*
 * Mutable carrier for the data any popup handler may need: update text, download URL and result
 * code for the update dialog; reminder flag, status and weights for the goal popup; the medal list
 * for badges; and the host activity. The fields are public so handlers can set the activity in
 * place before running a chain again. The Builder fills all of them in one step.
 */
package com.dralerex.drasalor.android.lib_common.chain;

import android.app.Activity;

import com.dralerex.drasalor.android.lib_common.bean.UserMedalListBean;

import java.util.List;

/**
 * 类名称:com.dralerex.drasalor.android.lib_common.chain
 * 弹窗请求对象
 */

public class PopupRequest {
	public String updateContentText;
	public PopupType popupType;
	/**
	 * Handlers overwrite this before each new chain run and clear() may set it to null, so it
	 * holds the screen of the latest run.
	 */
	public Activity activity;
	public String updateDownloadUrl;
	/**
	 * UpdateHandler acts only on -1; the default of 0 from either constructor is passed on to the
	 * next handler.
	 */
	public int updateResult;
	/**
	 * When false, MyTargetHandler skips its screen and forwards the badge request instead.
	 */
	public boolean needRemind;
	public int status;
	public float targetWeight;
	public float currentWeight;
	/**
	 * Stored by reference; PopupManager.removeFirstMedal takes entries out of this same list as
	 * badges are shown.
	 */
	public List<UserMedalListBean> medalList;

	/**
	 * Copies each Builder field once, so later setter calls on the Builder do not change this
	 * request.
	 */
	public PopupRequest(Builder builder) {
		this.currentWeight = builder.currentWeight;
		this.needRemind = builder.needRemind;
		this.status = builder.status;
		this.targetWeight = builder.targetWeight;
		this.updateContentText = builder.updateContentText;
		this.updateDownloadUrl = builder.updateDownloadUrl;
		this.updateResult = builder.updateResult;

		this.medalList = builder.medalList;
		this.popupType = builder.popupType;
		this.activity = builder.activity;
	}

	/**
	 * Leaves every field at its default of null, 0 or false; MyTargetHandler uses it when no badge
	 * request is stored.
	 */
	public PopupRequest() {
	}

	@Override
	public String toString() {
		// popupType and activity are left out of the text.
		return "PopupRequest{" +
				"updateContentText='" + updateContentText + '\'' +
				", updateDownloadUrl='" + updateDownloadUrl + '\'' +
				", updateResult=" + updateResult +
				", isNeedRemind=" + needRemind +
				", status='" + status + '\'' +
				", targetWeight=" + targetWeight +
				", currentWeight=" + currentWeight +
				", userMedalListBean=" + medalList +
				'}';
	}

	/**
	 * Builder设计模式体现在：1》已知一个类，提供一个静态内部类，提供多个方法来设置目标类的成员变量值；
	 * 也就是说通过该静态内部类的实例，以流式风格来创建目标类的实例，
	 * 方法名也是以流式风格命名为with,set,同时这些方法返回一个Builder，方便实现链式访问
	 * 2》提供一个build(）方法实现目标类的实例化
	 */
	public static class Builder {
		/**
		 * Mirrors the outer fields. The setters return this so calls can be chained, and each
		 * build() call makes a new request that shares the same medal list and activity.
		 */
		private float currentWeight;
		private boolean needRemind;
		private int status;
		private float targetWeight;
		private String updateContentText;
		private String updateDownloadUrl;
		private int updateResult;
		private List<UserMedalListBean> medalList;
		private PopupType popupType;
		private Activity activity;

		public Builder() {
		}

		public Builder setTargetWeight(float targetWeight) {
			this.targetWeight = targetWeight;
			return this;
		}

		public Builder setUpdateContentText(String updateContentText) {
			this.updateContentText = updateContentText;
			return this;
		}

		public Builder setUpdateDownloadUrl(String updateDownloadUrl) {
			this.updateDownloadUrl = updateDownloadUrl;
			return this;
		}

		public Builder setUpdateResult(int updateResult) {
			this.updateResult = updateResult;
			return this;
		}

		public Builder setMedalList(List<UserMedalListBean> userMedalListBean) {
			this.medalList = userMedalListBean;
			return this;
		}

		public PopupRequest build() {
			return new PopupRequest(this);
		}

		public Activity getActivity() {
			return activity;
		}

		public float getCurrentWeight() {
			return currentWeight;
		}

		public PopupType getPopupType() {
			return popupType;
		}

		public int getStatus() {
			return status;
		}

		public float getTargetWeight() {
			return targetWeight;
		}

		public String getUpdateContentText() {
			return updateContentText;
		}

		public String getUpdateDownloadUrl() {
			return updateDownloadUrl;
		}

		public int getUpdateResult() {
			return updateResult;
		}

		public List<UserMedalListBean> getMedalList() {
			return medalList;
		}

		public boolean isNeedRemind() {
			return needRemind;
		}

		public Builder setActivity(Activity mContext) {
			this.activity = mContext;
			return this;
		}

		public Builder setCurrentWeight(float currentWeight) {
			this.currentWeight = currentWeight;
			return this;
		}

		public Builder setNeedRemind(boolean needRemind) {
			this.needRemind = needRemind;
			return this;
		}

		public Builder setPopupType(PopupType popupType) {
			this.popupType = popupType;
			return this;
		}

		public Builder setStatus(int status) {
			this.status = status;
			return this;
		}
	}
}
