// Stands in for the file picker's entry point FilePicker.
package com.ess.filepicker;

import android.app.Activity;

public class FilePicker {
    private final Activity activity;

    private FilePicker(Activity activity) {
        this.activity = activity;
    }

    public static FilePicker from(Activity activity) {
        return new FilePicker(activity);
    }

    public SelectCreator chooseForBrowser() {
        return new SelectCreator(activity);
    }
}
