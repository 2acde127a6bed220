/*
 * Sends form parameters as a synchronous HTTPS POST and returns the response body URL-decoded as
 * text. The call encodes the map into an application/x-www-form-urlencoded body and opens the
 * connection with its own TLS socket factory and sixty-second timeouts. It writes the body, then
 * reads the reply until the end of the stream. It blocks the calling thread and passes I/O and TLS
 * setup errors to the caller. conn is kept in a field so that closeConnection can disconnect it.
 */
package brivaza.androidnin.Communication.Cloud;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public class HttpClientException {
    private HttpsURLConnection conn = null;

    String paths = "";
    Map paramss = null;
    String encodings = "";
    String bakold = "";

    public void closeConnection(){
        if(conn!=null){
            conn.disconnect();
        }
    }

    public String sendPOSTRequestForInputStream(String paths,Map paramss ,String encodings)
            throws IOException, KeyManagementException, NoSuchAlgorithmException {
        //paths  url
        //paramss param
        this.paths = paths;
        this.paramss = paramss;
        this.encodings = encodings;
        StringBuilder data = new StringBuilder("");
        // A null or empty map gives an empty body with Content-Length 0. Each value is encoded
        // with the caller's charset, while keys are written as they are.
        if (paramss != null && !paramss.isEmpty()) {
            for (Map.Entry<String, String> entry : (Set<Map.Entry<String, String>>) paramss
                    .entrySet()) {
                data.append(entry.getKey()).append('=');
                data.append(URLEncoder.encode(entry.getValue(), encodings));
                data.append('&');
            }
            // Removes the trailing '&', so {a=x y} with UTF-8 becomes a=x+y.
            data.deleteCharAt(data.length() - 1);

        }
        // Content-Length is taken from these bytes, so the header always matches the body that is
        // written.
        byte[] entity = data.toString().getBytes();

        conn = (HttpsURLConnection) new URL(paths).openConnection();
        if (conn instanceof HttpsURLConnection) {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // null trust managers: the platform's default certificate checks apply
            sslContext.init(new KeyManager[0], null, new SecureRandom());
            SSLSocketFactory sf = sslContext.getSocketFactory();

            conn.setSSLSocketFactory(sf);
        }

        conn.setConnectTimeout(60000);
        conn.setReadTimeout(60000);
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type",
                "application/x-www-form-urlencoded");
        conn.setRequestProperty("Content-Length", String.valueOf(entity.length));
        OutputStream outStream = conn.getOutputStream();
        outStream.write(entity);
        outStream.flush();
        outStream.close();
        // getInputStream waits for the response, and an HTTP error status makes it throw an
        // IOException to the caller.
        InputStream inputStream = conn.getInputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        ByteArrayOutputStream oldstr = new ByteArrayOutputStream();
        while((len=inputStream.read(buffer))!=-1) {
            oldstr.write(buffer, 0, len);
        }
        // The whole body is decoded as URL-encoded text, so a '+' in the reply turns into a space
        // and %xx sequences turn into characters.
        String str  = URLDecoder.decode(oldstr.toString(), encodings);
        inputStream.close();
        conn.disconnect();

        return str;

    }

}
