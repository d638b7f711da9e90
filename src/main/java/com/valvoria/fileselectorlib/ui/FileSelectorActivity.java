package com.valvoria.fileselectorlib.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.valvoria.fileselectorlib.FileSelectorOptions;
import com.valvoria.fileselectorlib.bean.EssFile;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Browses folders from the options' root and lists the files whose extension is among the
 * options' suffixes. Tapping a folder opens it; tapping a file returns it under
 * "extra_result_selection". Back goes up a folder, and from the root cancels.
 */
public class FileSelectorActivity extends AppCompatActivity {

    private final List<File> entries = new ArrayList<>();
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

    private void onEntryClick(File file) {
        if (file.isDirectory()) {
            show(file);
            return;
        }
        ArrayList<EssFile> selection = new ArrayList<>();
        selection.add(new EssFile(file));
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("extra_result_selection", selection));
        finish();
    }

    private void show(File dir) {
        current = dir;
        List<File> dirs = new ArrayList<>();
        List<File> files = new ArrayList<>();
        File[] children = dir.listFiles();
        if (children != null) {
            List<String> suffixes = Arrays.asList(options.getSuffixes());
            for (File child : children) {
                if (child.isHidden() && !options.isShowHiddenFiles()) continue;
                if (child.isDirectory()) {
                    dirs.add(child);
                } else if (suffixes.isEmpty() || suffixes.contains(extension(child))) {
                    files.add(child);
                }
            }
        }
        Collections.sort(dirs);
        Collections.sort(files);
        entries.clear();
        entries.addAll(dirs);
        entries.addAll(files);
        adapter.clear();
        for (File entry : entries) {
            adapter.add(entry.isDirectory() ? entry.getName() + "/" : entry.getName());
        }
    }

    private static String extension(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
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
