/*
 * Builds a TLS SSLSocketFactory from optional extra trusted certificates and an optional BKS
 * client key store. With no extra certificates the trust managers come from
 * HttpClientManager.SystemTrustManager. Otherwise one key store is filled with the system's
 * accepted issuers plus the given certificates and used for trust. Any security or I/O failure is
 * rethrown as IllegalStateException.
 */
package com.dralerex.drasalor.android.lib_common.http;

import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 生成 HTTPS 连接用的 SSLSocketFactory。
 */
public class HttpsUtils {

    /**
     * @param certificates 额外信任的证书，null 时只信任系统证书
     * @param bksFile      客户端证书（BKS），null 时不带客户端证书
     * @param password     客户端证书密码
     */
    public static SSLSocketFactory getSslSocketFactory(InputStream[] certificates, InputStream bksFile, String password) {
        try {
            TrustManager[] trustManagers = new TrustManager[]{new HttpClientManager.SystemTrustManager()};
            if (certificates != null) {
                KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
                // Loading with a null stream creates an empty key store that is ready for entries.
                trustStore.load(null);
                // A TrustManagerFactory initialised with a custom store trusts only that store.
                // The system issuers are copied in first so the server's normal CA chain is still
                // accepted next to the extra certificates.
                TrustManagerFactory systemFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                systemFactory.init((KeyStore) null);
                int systemIndex = 0;
                for (TrustManager systemManager : systemFactory.getTrustManagers()) {
                    if (systemManager instanceof X509TrustManager) {
                        for (X509Certificate issuer : ((X509TrustManager) systemManager).getAcceptedIssuers()) {
                            // The "system" and "cert" alias prefixes keep the two groups from
                            // overwriting each other's entries.
                            trustStore.setCertificateEntry("system" + systemIndex++, issuer);
                        }
                    }
                }
                CertificateFactory factory = CertificateFactory.getInstance("X.509");
                for (int i = 0; i < certificates.length; i++) {
                    // Each stream must hold one X.509 certificate. The caller keeps ownership of
                    // the streams, and nothing here closes them.
                    Certificate certificate = factory.generateCertificate(certificates[i]);
                    trustStore.setCertificateEntry("cert" + i, certificate);
                }
                TrustManagerFactory trustFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                trustFactory.init(trustStore);
                trustManagers = trustFactory.getTrustManagers();
            }
            KeyManager[] keyManagers = null;
            if (bksFile != null) {
                KeyStore clientStore = KeyStore.getInstance("BKS");
                // A null password becomes a null char array for both load and init.
                clientStore.load(bksFile, password == null ? null : password.toCharArray());
                KeyManagerFactory keyFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                keyFactory.init(clientStore, password == null ? null : password.toCharArray());
                keyManagers = keyFactory.getKeyManagers();
            }
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // When bksFile is null, keyManagers stays null and the context sends no client
            // certificate. The null SecureRandom makes the context use its default.
            sslContext.init(keyManagers, trustManagers, null);
            return sslContext.getSocketFactory();
        } catch (GeneralSecurityException | java.io.IOException e) {
            // Checked failures become an unchecked exception, so callers are not forced to catch
            // them but a bad certificate still fails fast.
            throw new IllegalStateException(e);
        }
    }
}
