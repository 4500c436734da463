/*
 * Receives the result of the splash image download. When the file was downloaded and the config
 * has no expected MD5, or the file's MD5 matches it ignoring case, it records the file's absolute
 * path on the SplashConf. Otherwise the path is left as it was.
 */
package com.elbebex.core.config;

import com.bluefay.log.Logger;
import com.fenrovio.wifikey.wifilocating.encrypt.md5.Md5;
import com.elbebex.core.download.callback.DownloadCallback;

import java.io.File;

final class SplashImageCallback implements DownloadCallback {

    final SplashConf mConf;

    SplashImageCallback(SplashConf conf) {
        mConf = conf;
    }

    @Override
    public final void onComplete(boolean downloaded, String save) {
        if (downloaded) {
            File imgFile = new File(save);
            String matchTo = mConf.mMd5;

            // A null or empty expected hash skips verification entirely.
            if (matchTo == null || matchTo.equals("")) {
                mConf.setImgPath(imgFile.getAbsolutePath());
            } else {
                String md5 = Md5.getMD5(imgFile);
                // On a mismatch only a log entry is written; the file stays on disk and the path
                // is not set.
                if (!matchTo.equalsIgnoreCase(md5)) {
                    Logger.info("the md5 verify failed;fileMd5:" + md5 + "-----serverMd5:" + matchTo);
                } else {
                    mConf.setImgPath(imgFile.getAbsolutePath());
                }
            }
        }
    }
}
