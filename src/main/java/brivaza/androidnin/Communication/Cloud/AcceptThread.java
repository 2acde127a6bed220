/*
 * Runs one HTTP GET on a background thread for HttpClientWriteFile and hands the result back
 * through that object's fields. It reads the URL, parameters and encoding that the caller stored
 * in paths, paramss and encodings, and builds key=value pairs joined by '&'. It then fetches the
 * body as UTF-8 text. When it finishes, with or without an error, it writes the body to bakold and
 * clears isRe, which ends the caller's wait loop.
 */
package brivaza.androidnin.Communication.Cloud;

import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

class AcceptThread extends Thread{
    final HttpClientWriteFile client;
    Map params = null;
    public AcceptThread(HttpClientWriteFile my,Map params){
        this.client = my;
        this.params = params;
    }

    @Override
    public void run() {
        String str = "";
        HttpClient httpClient;
        HttpGet httpGet;
        try {
            StringBuilder data = new StringBuilder("");
            if (params != null && !client.paramss.isEmpty()) {
                for (Map.Entry<String, String> entry : (Set<Map.Entry<String, String>>) client.paramss
                        .entrySet()) {
                    data.append(entry.getKey()).append('=');
                    data.append(URLEncoder.encode(entry.getValue(),
                            client.encodings));
                    data.append('&');
                }
                // Drops the trailing '&' left by the loop, so {a=1, b=2} becomes a=1&b=2.
                data.deleteCharAt(data.length() - 1);

            }
            // the encoded parameters are appended directly to the path
            String Urls = client.paths + data.toString();
            httpGet = new HttpGet(Urls);
            httpClient = new DefaultHttpClient();
            HttpResponse response = httpClient.execute(httpGet);
            HttpEntity entity = response.getEntity();
            str = EntityUtils.toString(entity, "UTF-8");

        } catch (Exception e) {

            e.printStackTrace();
        }
        // This is reached even after an exception, so the caller stops waiting and gets an empty
        // string on failure.
        client.bakold = str;
        client.isRe = false;
    }
}
