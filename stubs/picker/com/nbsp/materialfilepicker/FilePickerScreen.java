// Stand-in for the file picker library's screen: lists the external storage folder, opens a tapped folder,
// and ends with RESULT_OK and the tapped file's absolute path in the extra "result_file_path".
package com.nbsp.materialfilepicker;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FilePickerScreen extends ListActivity {
    static final String EXTRA_HIDDEN_FILES = "hidden_files";
    private final List<File> files = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        show(Environment.getExternalStorageDirectory());
    }

    private void show(File folder) {
        setTitle(folder.getAbsolutePath());
        boolean hidden = getIntent().getBooleanExtra(EXTRA_HIDDEN_FILES, false);
        File[] listed = folder.listFiles();
        files.clear();
        List<String> names = new ArrayList<>();
        if (listed != null) {
            Arrays.sort(listed);
            for (File file : listed) {
                if (hidden || !file.getName().startsWith(".")) {
                    files.add(file);
                    names.add(file.isDirectory() ? file.getName() + "/" : file.getName());
                }
            }
        }
        setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    @Override
    protected void onListItemClick(ListView list, View view, int position, long id) {
        File file = files.get(position);
        if (file.isDirectory()) {
            show(file);
        } else {
            setResult(RESULT_OK, new Intent().putExtra("result_file_path", file.getAbsolutePath()));
            finish();
        }
    }
}
