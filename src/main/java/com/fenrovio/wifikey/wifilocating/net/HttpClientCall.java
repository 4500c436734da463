/*
 * Performs one blocking HTTP request per call to a fixed URL with Apache HttpClient. Each method
 * builds a fresh DefaultHttpClient with 15-second connect and read timeouts, executes a GET or
 * POST, reads the whole body as UTF-8 and shuts the client down. Socket timeouts escape unchanged
 * through sneakyThrow, while every other failure is wrapped in UserAwareException. call(Map) also
 * sends form-encoded parameters, and when the URL host is an IP literal it switches https on port
 * 443 to MySSLSocketFactory for that client only.
 */
package com.fenrovio.wifikey.wifilocating.net;

import android.net.Uri;
import android.text.TextUtils;

import com.bluefay.log.Logger;
import com.fenrovio.wifikey.wifilocating.utils.NetHelper;

import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

@SuppressWarnings("deprecation")
public class HttpClientCall
{
    private String url;
    /**
     * Milliseconds; both timeouts are applied to the request and to the client built for it.
     */
    private int connectionTimeout = 15000;
    private int soTimeout = 15000;

    public HttpClientCall(String url)
    {
        this.url = url;
    }

    /**
     * 不传递参数的POST请求调用
     */
    public String callPost()
    {
        // 创建发送请求
        HttpPost httpPost = new HttpPost(url);
        try
        {
            BasicHttpParams params = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(params, connectionTimeout);
            HttpConnectionParams.setSoTimeout(params, soTimeout);
            httpPost.setParams(params);
            // 创建HttpClient对象
            HttpClient client = new DefaultHttpClient(params);
            // 以post方式发送数据
            HttpResponse response = client.execute(httpPost);
            // 得到响应数据
            String ret = EntityUtils.toString(response.getEntity(), "UTF-8");
            // The body is read into a string first, because shutdown closes the connection the
            // entity streams from.
            client.getConnectionManager().shutdown();
            return ret;
        } catch (SocketTimeoutException e)
        {
            // The checked SocketTimeoutException is rethrown as itself without a throws clause, so
            // callers can tell a timeout apart from other failures. The throw keyword only
            // satisfies the compiler, since sneakyThrow never returns.
            throw HttpClientCall.<RuntimeException> sneakyThrow(e);
        } catch (Exception e)
        {
            throw new UserAwareException(e);
        }
    }

    /**
     * 不传递参数的GET请求调用
     */
    public String callGet()
    {
        // 创建发送请求
        HttpGet httpGet = new HttpGet(url);
        try
        {
            BasicHttpParams params = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(params, connectionTimeout);
            HttpConnectionParams.setSoTimeout(params, soTimeout);
            httpGet.setParams(params);
            // 创建HttpClient对象
            HttpClient client = new DefaultHttpClient(params);
            // 以get方式发送数据
            HttpResponse response = client.execute(httpGet);
            // 得到响应数据
            String ret = EntityUtils.toString(response.getEntity(), "UTF-8");
            client.getConnectionManager().shutdown();
            return ret;
        } catch (SocketTimeoutException e)
        {
            throw HttpClientCall.<RuntimeException> sneakyThrow(e);
        } catch (Exception e)
        {
            throw new UserAwareException(e);
        }
    }

    /**
     * 执行post请求，并且将返回值以String对象返回
     * 
     * @param params
     *            传参，若没有则传null
     * @return 返回响应值
     */
    public String call(Map<String, String> params)
    {
        // 创建发送请求
        HttpPost httpPost = new HttpPost(url);
        try
        {
            // With null params no entity is set, so the POST carries an empty body; call() relies
            // on this.
            if (params != null)
            {
                // 传送的参数
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                for (Map.Entry<String, String> entry : params.entrySet())
                {
                    nameValuePairs.add(new BasicNameValuePair(entry.getKey(),
                            entry.getValue()));
                }
                // The parameters are sent as application/x-www-form-urlencoded in UTF-8. Duplicate
                // keys cannot occur, since the pairs come from a Map.
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs,
                        "UTF-8"));
            }
            BasicHttpParams p = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(p, connectionTimeout);
            HttpConnectionParams.setSoTimeout(p, soTimeout);
            httpPost.setParams(p);
            // 创建HttpClient对象
            HttpClient client = new DefaultHttpClient(p);
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            Logger.debug(host + " isIp " + NetHelper.isIp(host));
            // An IP-literal host gets its own https scheme, using an empty keystore and the strict
            // hostname verifier. Domain hosts keep the client's default https handling.
            if (NetHelper.isIp(host))
            {
                KeyStore trustStore = KeyStore.getInstance(KeyStore
                        .getDefaultType());
                // A KeyStore must be loaded before use; a null stream and password create an empty
                // one.
                trustStore.load(null, null);
                MySSLSocketFactory sf = new MySSLSocketFactory(trustStore);
                sf.setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
                Scheme https = new Scheme("https", sf, 443);
                client.getConnectionManager().getSchemeRegistry()
                        .register(https);
            }
            // 以post方式发送数据
            HttpResponse response = client.execute(httpPost);
            // 得到响应数据
            String ret = EntityUtils.toString(response.getEntity(), "UTF-8");
            client.getConnectionManager().shutdown();
            return ret;
        } catch (SocketTimeoutException e)
        {
            throw HttpClientCall.<RuntimeException> sneakyThrow(e);
        } catch (Exception e)
        {
            throw new UserAwareException(e);
        }
    }

    /**
     * 执行POST请求，将返回值以String对象返回
     */
    public String call()
    {
        return this.call(null);
    }

    /**
     * Map of String, String --> for url
     */
    public static final String mapToUrlString(Map<String, String> map)
    {
        // Entries with null or empty values are skipped, keys are appended as given, and values
        // are UTF-8 URL-encoded. Every pair ends with '&', so {a="x y", b=""} gives "a=x+y&", and
        // an empty map gives "".
        StringBuilder sbr = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet())
        {
            if (TextUtils.isEmpty(entry.getValue()))
                continue;
            sbr.append(entry.getKey());
            sbr.append("=");
            try
            {
                sbr.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            } catch (UnsupportedEncodingException e)
            {
                e.printStackTrace();
            }
            sbr.append("&");
        }

        return sbr.toString();
    }

    /**
     * 不声明地重新抛出受检异常
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(
            Throwable thrown) throws T
    {
        // Because T is erased, the cast is unchecked at run time and the original throwable is
        // thrown as is. Callers fix T as RuntimeException, so no checked exception needs
        // declaring.
        throw (T) thrown;
    }
}
