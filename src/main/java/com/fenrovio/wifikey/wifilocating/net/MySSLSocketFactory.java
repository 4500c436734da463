/*
 * Used by HttpClientCall.call for https to IP-literal hosts. It supplies SSL sockets from a
 * private TLS SSLContext whose single trust manager passes server chains to the platform's default
 * X509 trust manager. Unlike DefaultX509TrustManager, a failure to obtain that manager propagates
 * from the constructor as NoSuchAlgorithmException or KeyStoreException instead of being
 * swallowed.
 */
package com.fenrovio.wifikey.wifilocating.net;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class MySSLSocketFactory extends SSLSocketFactory
{
    SSLContext sslContext = SSLContext.getInstance("TLS");

    public MySSLSocketFactory(KeyStore truststore)
            throws NoSuchAlgorithmException, KeyManagementException,
            KeyStoreException, UnrecoverableKeyException
    {
        super(truststore);
        // 服务端证书仍由系统默认的证书校验
        TrustManagerFactory tmf = TrustManagerFactory
                .getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory use the platform's default CA certificates; the
        // truststore argument only reaches the superclass.
        tmf.init((KeyStore) null);
        final X509TrustManager systemTrustManager = (X509TrustManager) tmf
                .getTrustManagers()[0];
        X509TrustManager tm = new X509TrustManager()
        {

            public void checkClientTrusted(X509Certificate[] chain,
                    String authType) throws CertificateException
            {
            }

            public void checkServerTrusted(X509Certificate[] chain,
                    String authType) throws CertificateException
            {
                // Delegation means that a chain the system store rejects raises
                // CertificateException, which aborts the handshake.
                systemTrustManager.checkServerTrusted(chain, authType);
            }

            public X509Certificate[] getAcceptedIssuers()
            {
                return null;
            }
        };
        sslContext.init(null, new TrustManager[] { tm }, null);
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port,
            boolean autoClose) throws IOException
    {
        // Layers TLS over an already connected socket, as HttpClient does when tunnelling.
        // autoClose decides whether closing the TLS socket also closes the underlying one.
        return sslContext.getSocketFactory().createSocket(socket, host, port,
                autoClose);
    }

    @Override
    public Socket createSocket() throws IOException
    {
        return sslContext.getSocketFactory().createSocket();
    }

}
