/*
 * Holds one server reply as a message, a numeric code and a single typed payload, and builds it
 * from a JSON string.
 */
package aldevel.appbase.net;

import android.text.TextUtils;

import aldevel.appbase.util.JsonUtils;
import aldevel.appbase.util.Predictor;

public class ResponseData<T> implements IResponseData {
    public String msg = "";
    /**
     * Stays -1 unless parsing or setErrorCode changes it, so the error replies built in fromJson
     * carry -1.
     */
    public int code = -1;
    public T data = null;

    @Override
    public void setErrorCode(int code) {
        this.code = code;
    }

    @Override
    public int getErrorCode() {
        return code;
    }

    @Override
    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public boolean hasData() {
        return Predictor.isNotEmpty(data);
    }

    /**
     * Never returns null: empty input, a thrown parse error or a null parse result each give a new
     * instance with the fixed error message.
     */
    static ResponseData fromJson(String ret, Class clazz) {
        if (TextUtils.isEmpty(ret)) {
            ResponseData error = new ResponseData();
            error.setMsg("数据异常");
            return error;
        } else {
            ResponseData response = null;

            try {
                // Both ResponseData.class and the payload class go to JsonUtils; any exception is
                // swallowed and leaves response null.
                response = (ResponseData) JsonUtils.fromJson(ret, ResponseData.class, clazz);
            } catch (Exception e) {
                // a parse failure falls back to the default error response below
            }

            if (null == response) {
                response = new ResponseData();
                response.setMsg("数据异常");
            }

            return response;
        }
    }
}
