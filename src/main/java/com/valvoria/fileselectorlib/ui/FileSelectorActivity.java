package com.valvoria.fileselectorlib.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.valvoria.fileselectorlib.FileSelectorOptions;
import com.valvoria.fileselectorlib.bean.EssFile;
import com.valvoria.fileselectorlib.bean.EssFileListCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import library.FileListTask;

/**
 * Browses folders from the options' root, each listed by FileListTask with the options' suffixes,
 * sort type and hidden-file setting. Tapping a folder opens it; tapping a file returns it under
 * "extra_result_selection". Back goes up a folder, and from the root cancels.
 */
public class FileSelectorActivity extends AppCompatActivity implements EssFileListCallBack {

    private final List<EssFile> entries = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private FileSelectorOptions options;
    private File root;
    private File current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择文件");
        options = FileSelectorOptions.getInstance();
        root = new File(options.getRootPath());
        ListView listView = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> onEntryClick(entries.get(position)));
        setContentView(listView);
        show(root);
    }

    private void onEntryClick(EssFile file) {
        if (file.isDirectory()) {
            show(new File(file.getAbsolutePath()));
            return;
        }
        ArrayList<EssFile> selection = new ArrayList<>();
        selection.add(file);
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("extra_result_selection", selection));
        finish();
    }

    private void show(File dir) {
        current = dir;
        new FileListTask(new ArrayList<>(), dir.getAbsolutePath(), options.getSuffixes(), options.getSortType(),
                options.isShowHiddenFiles(), this).execute();
    }

    @Override
    public void onFindFileList(String queryPath, List<EssFile> fileList) {
        entries.clear();
        entries.addAll(fileList);
        adapter.clear();
        for (EssFile entry : entries) {
            String name = new File(entry.getAbsolutePath()).getName();
            adapter.add(entry.isDirectory() ? name + "/" : name);
        }
    }

    @Override
    public void onBackPressed() {
        File parent = current.getParentFile();
        if (!current.equals(root) && parent != null) {
            show(parent);
        } else {
            super.onBackPressed();
        }
    }
}
