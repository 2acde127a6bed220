/*
 * An X509TrustManager for HttpClientWriteFile whose server check passes the chain to the
 * platform's default trust manager, built from the system trust store on each call. The first
 * X509TrustManager the factory returns makes the decision, and its CertificateException passes
 * through. Setup errors are wrapped in a CertificateException, and a factory with no X509 manager
 * also throws.
 */
package brivaza.androidnin.Communication.Cloud;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class TrustAllCertificatesWriteFile implements X509TrustManager {
    final HttpClientWriteFile client;

    TrustAllCertificatesWriteFile(HttpClientWriteFile client) {
        this.client = client;
    }

    public X509Certificate[] getAcceptedIssuers() {
        // Returns null instead of an issuer list.
        return null;
    }

    /**
     * No check is made on client chains; only server chains are verified.
     */
    public void checkClientTrusted(X509Certificate[] certs, String authType) {
    }

    public void checkServerTrusted(X509Certificate[] certs, String authType) throws CertificateException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    ((X509TrustManager) manager).checkServerTrusted(certs, authType);
                    return;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new CertificateException(e);
        }
        throw new CertificateException("No default X509TrustManager");
    }
}
