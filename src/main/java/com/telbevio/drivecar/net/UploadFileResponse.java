/*
 * Holds the result of a file upload: code starts at -1 and obj at null until filled in. check
 * passes only when success() holds and obj is non-empty.
 */
package com.telbevio.drivecar.net;

import android.text.TextUtils;

import aldevel.appbase.net.IResponseData;

public class UploadFileResponse implements IResponseData {
	public int code = -1;
	public String msg = "";
	public String obj = null;

	public UploadFileResponse() {
		code = -1;
		obj = null;
	}

	@Override
	public void setErrorCode(int errorCode) {
		this.code = errorCode;
	}

	@Override
	public int getErrorCode() {
		return this.code;
	}

	@Override
	public void setMsg(String msg) {
		this.msg = msg;
	}

	@Override
	public boolean check() {
		return success() && hasData();
	}

	@Override
	public boolean hasData() {
		// TextUtils.isEmpty counts both null and "" as empty.
		return !TextUtils.isEmpty(obj);
	}
}
