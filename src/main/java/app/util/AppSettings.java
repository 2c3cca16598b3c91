/*
 * Static getters and setters over the app-wide App.sharedPrefs, one key per setting. Each getter
 * returns its default when the key was never written, and setters save with apply(), which writes
 * to disk asynchronously.
 */
package app.util;

import com.player.supervideo.xvideoplayer.App;

public class AppSettings {



    public static boolean isApReceiverEnabled(){
        return App.sharedPrefs.getBoolean("ap_receiver",false);
    }

    public static void enableApReceiver(){
        App.sharedPrefs.edit().putBoolean("ap_receiver",true).apply();

    }

    public static String  getRecentPlay(){
        return App.sharedPrefs.getString("recent_play","");
    }

    /**
     * Holds the Gson JSON of a PlayRecord, as written by AppProgressManager.saveProgress.
     */
    public static void setRecentPlay(String play){
        App.sharedPrefs.edit().putString("recent_play",play).apply();
    }



    public static int getMainFragment(){
        return App.sharedPrefs.getInt("main_fragment",0);
    }

    public static void setMainFragment(int main){
        App.sharedPrefs.edit().putInt("main_fragment",main).apply();
    }

    public static int getFloatScale(){
        return App.sharedPrefs.getInt("float_scale",1);
    }

    public static void setFloatScale(int scale){
        App.sharedPrefs.edit().putInt("float_scale",scale).apply();
    }


}
