// Stands in for the file picker's SelectCreator (c.i.a.h_2): the choice settings, then d() starts
// SelectFileByBrowserActivity for a result.
package c.i.a;

import android.app.Activity;
import android.content.Intent;

import com.ess.filepicker.activity.SelectFileByBrowserActivity;

public class h_2 {
    private final Activity activity;
    private String[] fileTypes = new String[0];
    private int requestCode;

    h_2(Activity activity) {
        this.activity = activity;
    }

    /** setMaxCount: the browse screen hands back one file, all the app asks for. */
    public h_2 c(int count) {
        return this;
    }

    /** setFileTypes */
    public h_2 b(String... types) {
        fileTypes = types;
        return this;
    }

    /** requestCode */
    public h_2 a(int code) {
        requestCode = code;
        return this;
    }

    /** start */
    public void d() {
        Intent intent = new Intent(activity, SelectFileByBrowserActivity.class);
        intent.putExtra(SelectFileByBrowserActivity.EXTRA_FILE_TYPES, fileTypes);
        activity.startActivityForResult(intent, requestCode);
    }
}
