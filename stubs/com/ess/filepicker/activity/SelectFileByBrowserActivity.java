// Stands in for the file picker's browse screen (com.ess.filepicker.activity.SelectFileByBrowserActivity):
// lists the files with the asked extensions under external storage in a ListView built in code;
// tapping one returns it as a one-item list of EssFile in "extra_result_selection".
package com.ess.filepicker.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ess.filepicker.model.EssFile;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class SelectFileByBrowserActivity extends Activity {
    public static final String EXTRA_FILE_TYPES = "extra_file_types";

    /** The app's hook for the status bar and night mode. */
    public static c.i.a.m.a_2 I;

    private final List<File> files = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (I != null) {
            setTheme(I.b() ? android.R.style.Theme_Material_NoActionBar : android.R.style.Theme_Material_Light_NoActionBar);
        }
        super.onCreate(savedInstanceState);
        if (I != null) I.a(this);

        final ListView listView = new ListView(this);
        setContentView(listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArrayList<EssFile> selection = new ArrayList<>();
                // A single tap returns that one file at once; the library's browse screen lets the
                // user check several files and then confirm the choice.
                selection.add(new EssFile(files.get(position).getAbsolutePath()));
                setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("extra_result_selection", selection));
                finish();
            }
        });

        String[] types = getIntent().getStringArrayExtra(EXTRA_FILE_TYPES);
        final Set<String> extensions = new HashSet<>();
        for (String type : types == null ? new String[0] : types) extensions.add(type.toLowerCase(Locale.ROOT));
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<File> found = new ArrayList<>();
                collect(Environment.getExternalStorageDirectory(), extensions, found);
                Collections.sort(found);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing()) return;
                        files.addAll(found);
                        List<String> names = new ArrayList<>();
                        for (File file : found) names.add(file.getName());
                        listView.setAdapter(new ArrayAdapter<>(SelectFileByBrowserActivity.this,
                                android.R.layout.simple_list_item_1, names));
                    }
                });
            }
        }).start();
    }

    /**
     * Walks the whole storage tree in the background and lists every match flat; the library's
     * screen instead browses one folder at a time.
     */
    private static void collect(File dir, Set<String> extensions, List<File> found) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            if (child.getName().startsWith(".")) continue;
            if (child.isDirectory()) {
                collect(child, extensions, found);
            } else {
                String name = child.getName();
                int dot = name.lastIndexOf('.');
                if (dot > 0 && extensions.contains(name.substring(dot + 1).toLowerCase(Locale.ROOT))) found.add(child);
            }
        }
    }
}
