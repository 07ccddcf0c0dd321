/*
 * Outcome of an operation: an IMResultCode value, an optional description and optional data of
 * type T. The boolean constructors map true to SUCCESS and false to FAIL; isSuccess is true only
 * when the code equals SUCCESS, so TIME_OUT or any other code counts as failure.
 */
package cn.com.im.socketlibrary.bean;

import cn.com.im.socketlibrary.constance.IMResultCode;

public class Result<T> {
	private T data;
	/**
	 * Only a default; every constructor overwrites it.
	 */
	private int cd = IMResultCode.FAIL;
	private String ct = null;

	public Result(int code) {
		super();
		this.cd = code;
	}

	public Result(boolean isSuccess) {
		super();
		if (isSuccess) {
			this.cd = IMResultCode.SUCCESS;
		} else {
			this.cd = IMResultCode.FAIL;
		}
	}

	public Result(int code, String desc) {
		this(code);
		this.ct = desc;
	}

	public Result(boolean isSuccess, String desc) {
		this(isSuccess);
		this.ct = desc;
	}

	public Result(boolean isSuccess, T data) {
		this(isSuccess);
		setData(data);
	}

	public Result(int code, T data) {
		this(code);
		setData(data);
	}

	public int getCode() {
		return cd;
	}

	public void setCode(int code) {
		this.cd = code;
	}

	public boolean isSuccess() {
		return this.cd == IMResultCode.SUCCESS;
	}

	public void setDesc(String desc) {
		this.ct = desc;
	}

	public String getDesc() {
		return ct;
	}

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}
}
