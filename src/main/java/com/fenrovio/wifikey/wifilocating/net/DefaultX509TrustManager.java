/*
 * Hands server-certificate checks to the platform's default X509 trust manager, which the
 * constructor obtains once from a TrustManagerFactory initialised with the system CA store.
 */
package com.fenrovio.wifikey.wifilocating.net;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class DefaultX509TrustManager implements X509TrustManager
{
    // 系统默认的证书校验
    private X509TrustManager systemTrustManager;

    DefaultX509TrustManager(DefaultSSLSocketFactory factory)
    {
        try
        {
            TrustManagerFactory tmf = TrustManagerFactory
                    .getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore selects the platform's default CA certificates.
            tmf.init((KeyStore) null);
            // The first manager from the factory is used as the X509 one. If obtaining it throws,
            // the field stays null and checkServerTrusted rejects every chain with a
            // CertificateException rather than failing with a NullPointerException.
            systemTrustManager = (X509TrustManager) tmf.getTrustManagers()[0];
        } catch (GeneralSecurityException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers()
    {
        return null;
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType)
            throws CertificateException
    {
        if (systemTrustManager == null)
        {
            throw new CertificateException("System trust manager unavailable");
        }
        systemTrustManager.checkServerTrusted(chain, authType);
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType)
            throws CertificateException
    {
    }

}
