/*
 * Hooks the builder consults to fill request maps and rewrite or encode URLs.
 */
package aldevel.appbase.net;

import java.util.Map;

public interface INet {
    void onCreateParams(String url, Map<String, String> header, Map<String, String> getParams, Map<String, String> postParams, boolean useJson);

    String onCreateUrl(String url);

    String getEncodeUrl(String url);
}
