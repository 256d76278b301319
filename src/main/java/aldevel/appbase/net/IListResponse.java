/*
 * Callback that receives a parsed ResponseList holding a list payload.
 */
package aldevel.appbase.net;

public interface IListResponse<T> {
    void onResponse(ResponseList<T> data);
}
