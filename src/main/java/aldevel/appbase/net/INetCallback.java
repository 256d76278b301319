/*
 * Request outcome callback. parseNetworkResponse does nothing unless overridden, as FileCallBack
 * does.
 */
package aldevel.appbase.net;

import okhttp3.Response;

public abstract class INetCallback<R> {
    public void parseNetworkResponse(Response response) throws Exception {
    }

    public abstract void onFail(Exception e);

    public abstract void onSuccess(R data);

    public abstract void inProgress(float progress, long total);
}
