/*
 * Plain holder for a feedback message; the time is kept as text exactly as it was given.
 */
package cn.com.drasalor.mybody.bean;

/**
 * 一条意见反馈
 */
public class FeedbackBean {

	private String msg;
	private String time;

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
