// Stands in for the file picker's SelectCreator: the choice settings, then start() starts
// SelectFileByBrowserActivity for a result.
package com.ess.filepicker;

import android.app.Activity;
import android.content.Intent;

import com.ess.filepicker.activity.SelectFileByBrowserActivity;

public class SelectCreator {
    private final Activity activity;
    private String[] fileTypes = new String[0];
    private int requestCode;

    SelectCreator(Activity activity) {
        this.activity = activity;
    }

    /** setMaxCount: the browse screen hands back one file, all the app asks for. */
    public SelectCreator setMaxCount(int count) {
        return this;
    }

    public SelectCreator setFileTypes(String... types) {
        fileTypes = types;
        return this;
    }

    public SelectCreator requestCode(int code) {
        requestCode = code;
        return this;
    }

    public void start() {
        Intent intent = new Intent(activity, SelectFileByBrowserActivity.class);
        intent.putExtra(SelectFileByBrowserActivity.EXTRA_FILE_TYPES, fileTypes);
        activity.startActivityForResult(intent, requestCode);
    }
}
