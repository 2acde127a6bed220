/*
 * Sends a form-encoded HTTPS POST and returns the response body as a URL-decoded string.
 * requireClass builds the body from a parameter map and opens the connection with a TLS socket
 * factory. It then writes the body, reads the whole reply into memory, and closes the streams and
 * connection in a finally block. The connection is held in an instance field while the call runs.
 * Network, TLS and decoding errors are not caught here; they reach the caller.
 */
package brivaza.androidnin.Crash;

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

public class httpsPost {
    public static final String TAG = "httpsPost";

    private HttpsURLConnection conn = null;

    /**
     * prestr names the character set used both to percent-encode parameter values and to decode
     * the reply. Keys are appended as given, in the map's iteration order, and each key and value
     * is cast to String. For {a="x y"} in UTF-8 the body is "a=x+y".
     */
    public String requireClass(String requestIp, Map params, String prestr) throws IOException, KeyManagementException,
            NoSuchAlgorithmException {
        InputStream is = null;
        OutputStream outStream = null;
        try {
            StringBuffer sb = new StringBuffer();
            // 将表单的参数设置到StringBuffer对象中
            // Post请求的参数名称和参数值之间不能出现中文，所以将中文参数值进行编码设置
            if (params != null && !params.isEmpty()) {
                for (Map.Entry element : (Set<Map.Entry>) params.entrySet()) {
                    sb.append((String) element.getKey()).append('=');  // NAME=
                    sb.append(URLEncoder.encode((String) element.getValue(), prestr));  // VALUE的url编码
                    sb.append('&');
                }
                // Removes the '&' left after the last pair; with null or empty params the body
                // stays empty.
                sb.deleteCharAt(sb.length() - 1);
            }
            URL url = new URL(requestIp);
            conn = (HttpsURLConnection) url.openConnection();
            // Passing null trust managers makes SSLContext use the default installed ones, and the
            // empty key manager array means no client certificate is offered.
            if (conn instanceof HttpsURLConnection) {
                // 1、使用SSLContext.getInstance("TLS")来初始化SSLContext
                SSLContext sc = SSLContext.getInstance("TLS");
                // 2、使用系统默认的信任管理器初始化SSLContext
                sc.init(new KeyManager[0], null, new SecureRandom());
                // 3、通过sc获取SSLSocketFactory对象
                SSLSocketFactory sf = sc.getSocketFactory();
                ((HttpsURLConnection) conn).setSSLSocketFactory(sf);
            }
            //超时响应时间为1分钟
            conn.setConnectTimeout(60 * 1000);
            conn.setReadTimeout(60 * 1000);
            // 设置以POST方式发送请求
            conn.setRequestMethod("POST");
            conn.setDoInput(true);
            // 允许写出请求体
            conn.setDoOutput(true);
            // 获取请求的参数信息
            String passwordStr = sb.toString();
            String passwordSend = "发送参数   " + requestIp + " \n" + sb.toString();
            // Content-Length below is taken from this byte array, so the header matches the bytes
            // actually written.
            byte[] data = passwordStr.getBytes();
            // 设置请求体的类型为表单类型
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            conn.setRequestProperty("Content-Length", String.valueOf(data.length));
            // 请求参数发送给服务器
            outStream = conn.getOutputStream();
            outStream.write(data);
            outStream.flush();
            // 获取返回的数据
            is = conn.getInputStream();
            // 下面对获取到的输入流进行读取
            byte[] buffer = new byte[1024];
            int len = 0;
            ByteArrayOutputStream bs = new ByteArrayOutputStream();
            // Reads until end of stream in 1 KB chunks, collecting the whole reply in memory.
            while ((len = is.read(buffer)) != -1) {
                bs.write(buffer, 0, len);
            }
            // Bytes become text with the platform default charset. URLDecoder then turns '+' into
            // a space and %XX sequences into characters of prestr; a malformed % sequence throws
            // IllegalArgumentException.
            return URLDecoder.decode(new String(bs.toByteArray()), prestr);
        } finally {
            // Close failures are only printed, so the disconnect below still runs. Any exception
            // from the try block still propagates after this cleanup.
            try {
                if (outStream != null) {
                    outStream.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
