/*
 * Holds one server reply as a message, a numeric code and a list payload, and builds it from a
 * JSON string.
 */
package aldevel.appbase.net;

import android.text.TextUtils;

import java.util.List;

import aldevel.appbase.util.JsonUtils;

public class ResponseList<T> implements IResponseData {
    public String msg = "";
    /**
     * Stays -1 unless parsing or setErrorCode changes it, so the error replies built in fromJson
     * carry -1.
     */
    public int code = -1;
    public List<T> data = null;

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
        // A present but empty list counts as no data, so an empty list gives false.
        return null != data && data.size() > 0;
    }

    /**
     * Never returns null: empty input, a thrown parse error or a null result each give a new
     * instance with the fixed error message.
     */
    static ResponseList fromJson(String ret, Class clazz) {
        if (TextUtils.isEmpty(ret)) {
            ResponseList error = new ResponseList();
            error.setMsg("数据异常");
            return error;
        } else {
            ResponseList response = null;

            try {
                // Both ResponseList.class and the element class go to JsonUtils; exceptions are
                // swallowed.
                response = (ResponseList) JsonUtils.fromJson(ret, ResponseList.class, clazz);
            } catch (Exception e) {
                // a parse failure falls back to the default error response below
            }

            if (null == response) {
                response = new ResponseList();
                response.setMsg("数据异常");
            }

            return response;
        }
    }
}
