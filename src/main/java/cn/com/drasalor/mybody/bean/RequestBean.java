/*
 * Request envelope. Only fields marked @Expose are written when Gson is configured to honour that
 * mark.
 */
package cn.com.drasalor.mybody.bean;

import com.google.gson.annotations.Expose;

/**
 * 接口请求：action 为接口编号，body 为参数
 */
public class RequestBean {

	/**
	 * The action code is fixed at construction and has no setter.
	 */
	@Expose
	private String action;
	@Expose
	private Object body;

	/**
	 * The body starts null and is filled through setBody before the request is sent.
	 */
	public RequestBean(String action) {
		this.action = action;
	}

	public String getAction() {
		return action;
	}

	public Object getBody() {
		return body;
	}

	public void setBody(Object body) {
		this.body = body;
	}
}
