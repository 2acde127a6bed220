/*
 * Offers a blocking call that runs an HTTP request on an AcceptThread and waits for its answer.
 * The request inputs and the answer pass through the package-visible fields, and isRe is the flag
 * the worker clears once the answer is in bakold.
 */
package brivaza.androidnin.Communication.Cloud;

import android.os.SystemClock;

import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.X509TrustManager;

public class HttpClientWriteFile {
    private X509TrustManager xtm = new TrustAllCertificatesWriteFile(this);
    private X509TrustManager[] xtmArray = new X509TrustManager[] { xtm };
    private HttpsURLConnection conn = null;

    String paths = "";
    Map paramss = null;
    String encodings = "";
    String bakold = "";

    boolean isRe = true;
    int isStop = 0;
    public void closeConnection(){
        if(conn!=null){
            conn.disconnect();
        }
    }

    public String sendPOSTRequestForInputStream(String paths,Map paramss ,String encodings){
        //paths  url
        //paramss param
        this.paths = paths;
        this.paramss = paramss;
        this.encodings = encodings;
        // These are reset before the worker starts, so a previous call's result or counter cannot
        // end this wait early.
        this.bakold = "";
        this.isRe = true;
        this.isStop = 0;

        AcceptThread a = new AcceptThread(this,paramss);
        a.start();
        while(isRe){
            SystemClock.sleep(1);
            isStop++;
            // isStop counts 1 ms sleeps, so giving up after 120000 of them means waiting at least
            // two minutes. In that case, whatever bakold holds, normally an empty string, is
            // returned.
            if(isStop>2*60*1000){
                break;
            }
        }



        return bakold;

    }



}
