/*
 * Serializable response envelope whose status is a single integer error code. Implementations
 * store the code and message and report whether data is present. The default predicates each
 * compare getErrorCode with one constant, so at most one of them is true for a given code.
 */
package aldevel.appbase.net;

import java.io.Serializable;

public interface IResponseData extends Serializable {

    int ERROR_CODE_DATA = -1; // 返回数据异常
    int ERROR_CODE_TOKEN = -4;
    int ERROR_CODE_UPGRADE = -1001; //版本更新
    int ERROR_CODE = -6;
    int ERROR_CODE_SUCCESS = 0; // 返回成功
    int ERROR_CODE_PARAMS = 402; // 参数错误
    int ERROR_CODE_EXCEPT = 403; // 系统异常
    int ERROR_CODE_OTHER = 404; // 其他错误
    int ERROR_CODE_VCODE = 401; // 验证码错误
    int ERROR_CODE_NO_EXIST = 10069; //资源不存在
    int ERROR_CODE_BIND = 100;
    int ERROR_CODE_BALANCE = 101; // 余额错误
    int ERROR_CODE_GOLD = 102; // 金币错误
    int ERROR_CODE_READ = 103;
    int ERROR_CODE_WECHAT = 104; // 微信校验失败
    int ERROR_CODE_LIMIT = 405;
    int ERROR_CODE_IMEI = 406;
    int ERROR_CODE_COMPLETION = 10025;

    void setErrorCode(int code);

    int getErrorCode();

    void setMsg(String msg);

    boolean hasData();

    /**
     * Requires both a zero code and data. A successful response without data fails this check.
     */
    default boolean check(){
        return success() && hasData();
    }

    default boolean upgrade(){
        return getErrorCode() == ERROR_CODE_UPGRADE;
    }

    default boolean success(){
        return getErrorCode() == ERROR_CODE_SUCCESS;
    }

    /**
     * True for every nonzero code, including the upgrade code, so check upgrade before treating a
     * failure as an error.
     */
    default boolean failed(){
        return !success();
    }

    default boolean noExist(){
        return getErrorCode() == ERROR_CODE_NO_EXIST;
    }

    /**
     * Compares against ERROR_CODE (-6), not against the success code.
     */
    default boolean code(){
        return getErrorCode() == ERROR_CODE;
    }

    default boolean completion(){
        return getErrorCode() == ERROR_CODE_COMPLETION;
    }

    default boolean bindError(){
        return getErrorCode() == ERROR_CODE_BIND;
    }

    default boolean balanceError(){
        return getErrorCode() == ERROR_CODE_BALANCE;
    }

    default boolean goldError(){
        return getErrorCode() == ERROR_CODE_GOLD;
    }

    default boolean tokenError(){
        return getErrorCode() == ERROR_CODE_TOKEN;
    }

    default boolean vcodeError(){
        return getErrorCode() == ERROR_CODE_VCODE;
    }

    default boolean paramsError(){
        return getErrorCode() == ERROR_CODE_PARAMS;
    }

    default boolean exceptError(){
        return getErrorCode() == ERROR_CODE_EXCEPT;
    }

    default boolean otherError(){
        return getErrorCode() == ERROR_CODE_OTHER;
    }

    default boolean limitError(){
        return getErrorCode() == ERROR_CODE_LIMIT;
    }

    default boolean imeiError(){
        return getErrorCode() == ERROR_CODE_IMEI;
    }

    default boolean readError(){
        return getErrorCode() == ERROR_CODE_READ;
    }

    default boolean wechatError(){
        return getErrorCode() == ERROR_CODE_WECHAT;
    }
}
