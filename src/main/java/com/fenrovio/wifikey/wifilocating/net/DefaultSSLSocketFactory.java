/*
 * Supplies HttpClient with SSL sockets taken from a private TLS SSLContext whose only trust
 * manager is a DefaultX509TrustManager. Server chains are therefore judged by that manager rather
 * than by the truststore handed to the superclass, and both createSocket overrides draw from this
 * context.
 */
package com.fenrovio.wifikey.wifilocating.net;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class DefaultSSLSocketFactory extends SSLSocketFactory
{

    SSLContext sslContext = SSLContext.getInstance("TLS");

    public DefaultSSLSocketFactory(KeyStore truststore)
            throws NoSuchAlgorithmException, KeyManagementException,
            KeyStoreException, UnrecoverableKeyException
    {
        super(truststore);

        TrustManager tm = new DefaultX509TrustManager(this);
        // Null key managers and a null random source let the installed providers supply their
        // defaults for those parts.
        sslContext.init(null, new TrustManager[] { tm }, null);
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port,
            boolean autoClose) throws IOException
    {
        return sslContext.getSocketFactory().createSocket(socket, host, port,
                autoClose);
    }

    @Override
    public Socket createSocket() throws IOException
    {
        return sslContext.getSocketFactory().createSocket();
    }

}
