/*
 * Checks and requests the WRITE_EXTERNAL_STORAGE runtime permission. Below API 23 it counts the
 * permission as granted, because runtime permissions do not exist there.
 */
package app.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.player.supervideo.xvideoplayer.App;

import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;

public class PermissionUtil {
    /**
     * Returns true only when the permission is already held. Otherwise it starts the system
     * request and returns false, and the answer arrives later in the activity's
     * onRequestPermissionsResult with this code.
     */
    public static boolean requestStoragePermission(Activity act,int code){
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            if(!hasStoragePermission(App.appContext)){
                ActivityCompat.requestPermissions(act,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},code);
                return false;
            }else{
                return true;
            }
        }else{
            return true;
        }

    }

    public static boolean hasStoragePermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return PermissionChecker.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        } else {
            return true;
        }
    }
}
