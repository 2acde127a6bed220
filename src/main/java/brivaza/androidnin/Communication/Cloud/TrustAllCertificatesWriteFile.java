package brivaza.androidnin.Communication.Cloud;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

class TrustAllCertificatesWriteFile implements X509TrustManager {
    final HttpClientWriteFile client;

    TrustAllCertificatesWriteFile(HttpClientWriteFile client) {
        this.client = client;
    }

    public X509Certificate[] getAcceptedIssuers() {
        return null;
    }

    public void checkClientTrusted(X509Certificate[] certs, String authType) {
    }

    public void checkServerTrusted(X509Certificate[] certs, String authType) {
    }
}
