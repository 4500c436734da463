/*
 * Holds the descriptive fields of one listed app as a plain serializable bean. Each private field
 * has a getter and setter pair that stores and returns the value with no checks, conversion or
 * defaults. Most values are kept as strings, including counts and sizes, while the score is a
 * double and the images are a string array. Because the class implements Serializable, instances
 * can be handed whole to anything that uses Java serialization.
 */
package com.fenrovio.wifikey.wifilocating.appwall.support;

import java.io.Serializable;

public class AppInfo implements Serializable
{
    /**
     * The serial version is fixed, so it is not derived from the class shape and adding methods
     * does not change stream identity. Removing or retyping fields still affects reading of older
     * serialized data.
     */
    private static final long serialVersionUID = -3930796967478526740L;

    private String mUrlPrefix;
    private String mHid;
    private String mTitle;
    private String mVersion;
    private String mDescr;
    private String mSlogan;
    private String[] mImages;
    private String mIcon;
    private String mAuthor;
    private String mLocUrl;
    private String mReadableFileSize;
    private String mLang;
    private String mPackageName;
    private String mMD5;
    private String mUploadDt;
    private String mShortUrl;
    private String mDlTimes;
    private String mShowType;
    private String mBtnText;
    /**
     * The field default of 0.0 applies until setScore runs; nothing here assigns INVALID_SCORE
     * automatically.
     */
    private double mScore;

    /**
     * These are two string values declared for the show type. setShowType accepts any string and
     * does not check it against them.
     */
    public static final String SHOW_TYPE_WEB = "2";
    public static final String SHOW_TYPE_DETAIL = "1";

    /**
     * The float literal -1f widens exactly to the double -1.0, so comparing a stored score with
     * this constant using == works for that value.
     */
    public static final double INVALID_SCORE = -1f;

    public String getUrlPrefix()
    {
        return mUrlPrefix;
    }

    public void setUrlPrefix(String mUrlPrefix)
    {
        this.mUrlPrefix = mUrlPrefix;
    }

    public String getHid()
    {
        return mHid;
    }

    public void setHid(String mHid)
    {
        this.mHid = mHid;
    }

    public String getTitle()
    {
        return mTitle;
    }

    public void setTitle(String mTitle)
    {
        this.mTitle = mTitle;
    }

    public String getVersion()
    {
        return mVersion;
    }

    public void setVersion(String mVersion)
    {
        this.mVersion = mVersion;
    }

    public String getDescr()
    {
        return mDescr;
    }

    public void setDescr(String mDescr)
    {
        this.mDescr = mDescr;
    }

    public String getSlogan()
    {
        return mSlogan;
    }

    public void setSlogan(String mSlogan)
    {
        this.mSlogan = mSlogan;
    }

    public String[] getImages()
    {
        return mImages;
    }

    /**
     * The caller's array is kept by reference, and getImages hands out that same array. Changing
     * its elements therefore changes this object.
     */
    public void setImages(String[] mImages)
    {
        this.mImages = mImages;
    }

    public String getIcon()
    {
        return mIcon;
    }

    public void setIcon(String mIcon)
    {
        this.mIcon = mIcon;
    }

    public String getAuthor()
    {
        return mAuthor;
    }

    public void setAuthor(String mAuthor)
    {
        this.mAuthor = mAuthor;
    }

    public String getLocUrl()
    {
        return mLocUrl;
    }

    public void setLocUrl(String mLocUrl)
    {
        this.mLocUrl = mLocUrl;
    }

    public String getReadableFileSize()
    {
        return mReadableFileSize;
    }

    public void setReadableFileSize(String mReadableFileSize)
    {
        this.mReadableFileSize = mReadableFileSize;
    }

    public String getLang()
    {
        return mLang;
    }

    public void setLang(String mLang)
    {
        this.mLang = mLang;
    }

    public String getPackageName()
    {
        return mPackageName;
    }

    public void setPackageName(String mPackageName)
    {
        this.mPackageName = mPackageName;
    }

    public String getMD5()
    {
        return mMD5;
    }

    public void setMD5(String mMD5)
    {
        this.mMD5 = mMD5;
    }

    public String getUploadDt()
    {
        return mUploadDt;
    }

    public void setUploadDt(String mUploadDt)
    {
        this.mUploadDt = mUploadDt;
    }

    public String getShortUrl()
    {
        return mShortUrl;
    }

    public void setShortUrl(String mShortUrl)
    {
        this.mShortUrl = mShortUrl;
    }

    public double getScore()
    {
        return mScore;
    }

    public void setScore(double mScore)
    {
        this.mScore = mScore;
    }

    public String getDlTimes()
    {
        return mDlTimes;
    }

    public void setDlTimes(String mDlTimes)
    {
        this.mDlTimes = mDlTimes;
    }

    public String getShowType()
    {
        return mShowType;
    }

    public void setShowType(String mShowType)
    {
        this.mShowType = mShowType;
    }

    public String getBtnText()
    {
        return mBtnText;
    }

    public void setBtnText(String mBtnText)
    {
        this.mBtnText = mBtnText;
    }
}
