/*
 * A VideoBean whose isLocalVideo is false, because its private flag is never set.
 */
package com.player.supervideo.xvideoplayer.bean;

public class DMVideoBean extends VideoBean {
   private boolean isLocalVideo = false;

@Override
    public boolean isLocalVideo() {
        return isLocalVideo;
    }


}
