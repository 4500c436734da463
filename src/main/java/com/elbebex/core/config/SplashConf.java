/*
 * Downloads the splash image each time the config is updated with a non-empty image address. The
 * copy runs on a new thread into the cache directory, and a SplashImageCallback then gets whether
 * it finished and the file path. setImgPath stores a path in this config's preferences under
 * splash_img_path.
 */
package com.elbebex.core.config;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.elbebex.core.config.annotation.ConfigField;
import com.elbebex.core.config.annotation.ConfigNode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * The splash image: its address and MD5 come with the config; the image is downloaded when they
 * change and kept once its MD5 matches.
 */
@ConfigNode(key = "splash")
public class SplashConf extends BaseConfig {
    @ConfigField(key = "img")
    String mImgUrl;

    @ConfigField(key = "md5")
    String mMd5;

    public SplashConf(Context context) {
        super(context);
    }

    final void setImgPath(String path) {
        getPreferences().edit().putString("splash_img_path", path).commit();
    }

    @Override
    protected void onUpdated(JSONObject jsonObject) {
        if (mImgUrl == null || mImgUrl.length() == 0) {
            return;
        }
        // Copies the address into a local, so the thread fetches the address as it was at update
        // time even if mImgUrl changes later.
        final String url = mImgUrl;
        new Thread() {
            @Override
            public void run() {
                // The file name comes from the address's hashCode, so the same address always maps
                // to the same cache file and overwrites it. The hash can be negative, giving a
                // name like splash_-12345.
                File file = new File(mContext.getCacheDir(), "splash_" + url.hashCode());
                boolean downloaded = false;
                try {
                    InputStream in = new URL(url).openStream();
                    OutputStream out = new FileOutputStream(file);
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                    out.close();
                    in.close();
                    downloaded = true;
                } catch (Exception e) {
                    // A partial file is removed on any failure; downloaded stays false and the
                    // callback still runs with the path.
                    file.delete();
                }
                new SplashImageCallback(SplashConf.this).onComplete(downloaded, file.getAbsolutePath());
            }
        }.start();
    }
}
