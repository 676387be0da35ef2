// Stand-in for the file picker library, which no registry here serves: the builder that the screen calls,
// starting FilePickerScreen for a result.
package com.nbsp.materialfilepicker;

import android.app.Activity;
import android.content.Intent;

public class MaterialFilePicker {
    private Activity activity;
    private int requestCode;
    private boolean hiddenFiles;

    public MaterialFilePicker withActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public MaterialFilePicker withRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public MaterialFilePicker withHiddenFiles(boolean hiddenFiles) {
        this.hiddenFiles = hiddenFiles;
        return this;
    }

    public void start() {
        Intent intent = new Intent(activity, FilePickerScreen.class);
        intent.putExtra(FilePickerScreen.EXTRA_HIDDEN_FILES, hiddenFiles);
        activity.startActivityForResult(intent, requestCode);
    }
}
