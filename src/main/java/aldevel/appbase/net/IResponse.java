/*
 * Callback that receives a parsed ResponseData holding a single payload.
 */
package aldevel.appbase.net;

public interface IResponse<T> {
    void onResponse(ResponseData<T> data);
}
