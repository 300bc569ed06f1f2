/*
 * Builds OkHttp clients for HTTPS in two ways. createClient reads X.509 certificates from a
 * stream, places them in a fresh in-memory key store and builds a TLS context whose single trust
 * manager comes from that store. createInsecureClient wires a TLS context around TrustAllManager
 * and AllowAllHostnameVerifier, and both of these pass every check to the platform defaults. The
 * trustManager field is shared state: createSocketFactory assigns it and createInsecureClient
 * reads it straight after, so that order must hold.
 */
package com.dralerex.drasalor.android.lib_common.baseKt.network;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Collection;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

/**
 * description : 创建信任指定证书或信任系统默认证书的OkHttpClient
 */
public class HttpsClientBuilder {

    /**
     * Assigned on each createSocketFactory call; holds the manager paired with the factory that
     * call returned.
     */
    private TrustAllManager trustManager;

    /**
     * Returns a TLS socket factory that validates through a new TrustAllManager. On any exception
     * it prints the stack trace and returns null, and trustManager may already hold the new
     * manager by then.
     */
    private SSLSocketFactory createSocketFactory() {
        SSLSocketFactory ssfFactory = null;

        try {
            trustManager = new TrustAllManager();
            SSLContext sc = SSLContext.getInstance("TLS");
            TrustManager[] tm = {trustManager};
            sc.init(null, tm, new SecureRandom());

            ssfFactory = sc.getSocketFactory();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ssfFactory;
    }

    /**
     * Initialising the default factory with a null key store makes it use the system's default
     * trust anchors. The first X509TrustManager found is returned. A security failure, or finding
     * none, becomes an IllegalStateException.
     */
    private static X509TrustManager defaultTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager tm : factory.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    return (X509TrustManager) tm;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("No default X509TrustManager");
    }

    /**
     * Loading a null stream gives a key store of the platform default type with no entries; any
     * IOException is rethrown as an AssertionError.
     */
    private KeyStore loadEmptyKeyStore(char[] password) throws GeneralSecurityException {
        KeyStore keyStore;
        try {
            keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            InputStream in = null; // By convention, 'null' creates an empty key store.
            keyStore.load(in, password);
            return keyStore;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Parses every certificate in the stream and stores each under its own alias. For example, two
     * PEM certificates get the aliases "0" and "1". Throws IllegalArgumentException when the
     * stream holds no certificates, and IllegalStateException unless the factory yields exactly
     * one X509TrustManager.
     */
    private X509TrustManager createTrustManager(InputStream in) throws GeneralSecurityException {
        Collection<? extends Certificate> certificates = CertificateFactory.getInstance("X.509").generateCertificates(in);
        if (certificates.isEmpty()) {
            throw new IllegalArgumentException("expected non-empty set of trusted certificates");
        }

        // Put the certificates a key store.
        char[] password = "password".toCharArray(); // Any password will work.
        KeyStore keyStore = loadEmptyKeyStore(password);
        int index = 0;
        for (Certificate certificate : certificates) {
            // The running counter gives each certificate a distinct alias; a repeated alias would
            // replace the earlier entry.
            String certificateAlias = Integer.toString(index++);
            keyStore.setCertificateEntry(certificateAlias, certificate);
        }

        // Use it to create trust manager.
        String defaultAlgorithm = KeyManagerFactory.getDefaultAlgorithm();
        KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(defaultAlgorithm);
        keyManagerFactory.init(keyStore, password);
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagerFactory.init(keyStore);
        TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
        if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
            throw new IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers));
        }
        return (X509TrustManager) trustManagers[0];
    }

    /**
     * Gives a client whose TLS handshakes are checked against the certificates read from in. A
     * null SecureRandom lets SSLContext pick its default source, and any GeneralSecurityException
     * is rethrown unchecked.
     */
    public OkHttpClient createClient(InputStream in) {
        X509TrustManager trustManager;
        SSLSocketFactory sslSocketFactory;
        try {
            trustManager = createTrustManager(in);
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustManager}, null);
            sslSocketFactory = sslContext.getSocketFactory();
        } catch (GeneralSecurityException e) {
            throw new RuntimeException(e);
        }

        // OkHttp takes the trust manager together with the socket factory built from it, so the
        // two must come from the same context.
        return new OkHttpClient.Builder()
                .sslSocketFactory(sslSocketFactory, trustManager)
                .build();
    }

    public OkHttpClient createInsecureClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Java evaluates arguments left to right, so createSocketFactory runs before trustManager
        // is read, and the field already holds the manager for this factory.
        builder.sslSocketFactory(createSocketFactory(), trustManager)
                .hostnameVerifier(new AllowAllHostnameVerifier());
        return builder.build();
    }

    /**
     * Forwards both trust checks and the accepted-issuer list to the platform default trust
     * manager, accepting exactly what it accepts.
     */
    public class TrustAllManager implements X509TrustManager {

        /**
         * Looked up once per instance at construction; it throws IllegalStateException if no
         * default manager is found.
         */
        private final X509TrustManager delegate = defaultTrustManager();

        @Override
        public void checkClientTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
            delegate.checkClientTrusted(x509Certificates, s);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
            delegate.checkServerTrusted(x509Certificates, s);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return delegate.getAcceptedIssuers();
        }
    }

    /**
     * Returns whatever HttpsURLConnection's default hostname verifier decides for the host and
     * session.
     */
    private class AllowAllHostnameVerifier implements HostnameVerifier {

        @Override
        public boolean verify(String s, SSLSession sslSession) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
        }
    }
}
