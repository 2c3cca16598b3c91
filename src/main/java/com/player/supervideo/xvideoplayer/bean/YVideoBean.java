/*
 * A VideoBean variant with a yurl, a settable download url and isLocalVideo fixed at false. clone
 * returns a field-by-field copy from Object.clone that shares the string references, or null if
 * that call throws.
 */
package com.player.supervideo.xvideoplayer.bean;

import java.io.Serializable;

public class YVideoBean extends VideoBean implements Serializable, Cloneable {

    public String yurl;


    private String downloadUrl;

    private boolean isLocalVideo = false;


    @Override
    public boolean isLocalVideo() {
        return isLocalVideo;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    @Override
    public String getDownloadUrl() {
        return this.downloadUrl;
    }

    @Override
    public Object clone() {
        YVideoBean o = null;
        try {
            o = (YVideoBean) super.clone();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return o;
    }
}
