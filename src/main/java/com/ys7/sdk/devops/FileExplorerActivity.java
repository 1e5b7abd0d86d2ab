package com.ys7.sdk.devops;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.ys7.sdk.devops.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Pattern;

/**
 * The sandbox browser: the folders of a directory and its files whose names match the pattern
 * (without a directory: the app's internal and external data folders and the favourite files).
 * A tap opens a folder, or shows a file (DevOps.openFile; pictures in PicViewerActivity); a long
 * press deletes or renames it, or shares it where export is allowed.
 */
public class FileExplorerActivity extends AppCompatActivity {

    public static final String ACTION_VIEW_ON_PC = "com.ys7.sdk.devops.action.VIEW_ON_PC";
    private static final String KEY_PARENT = "parent";
    private static final String KEY_PATTERN = "pattern";
    private static final String KEY_CAN_EXPORT = "canExport";
    private static final String KEY_FAVOURITES = "favourites";

    public File parentFile;
    public Pattern pattern;
    public boolean canExport;
    public final List<File> files = new ArrayList<>();
    public ArrayAdapter<String> adapter;

    public static void openFileExplorer(Context context, @Nullable File parentFile, @Nullable String pattern, boolean canExport) {
        openFileExplorer(context, parentFile, pattern, canExport, null);
    }

    public static void openFileExplorer(Context context, @Nullable File parentFile, @Nullable String pattern, boolean canExport,
                                        @Nullable File[] favouriteFiles) {
        Intent intent = new Intent(context, FileExplorerActivity.class);
        intent.putExtra(KEY_PARENT, parentFile);
        intent.putExtra(KEY_PATTERN, pattern);
        intent.putExtra(KEY_CAN_EXPORT, canExport);
        if (favouriteFiles != null) {
            intent.putExtra(KEY_FAVOURITES, favouriteFiles);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parentFile = (File) getIntent().getSerializableExtra(KEY_PARENT);
        String regex = getIntent().getStringExtra(KEY_PATTERN);
        pattern = regex == null ? null : Pattern.compile(regex);
        canExport = getIntent().getBooleanExtra(KEY_CAN_EXPORT, false);
        setTitle(parentFile == null ? "沙盒" : parentFile.getPath());
        ListView listView = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> openItem(files.get(position)));
        listView.setOnItemLongClickListener((parent, view, position, id) -> {
            showActions(files.get(position));
            return true;
        });
        setContentView(listView);
        refresh();
    }

    /** Lists the directory again. */
    public final void refresh() {
        files.clear();
        if (parentFile == null) {
            files.add(getFilesDir().getParentFile());
            File external = getExternalFilesDir(null);
            if (external != null) {
                files.add(external.getParentFile());
            }
            Object favourites = getIntent().getSerializableExtra(KEY_FAVOURITES);
            if (favourites instanceof File[]) {
                files.addAll(Arrays.asList((File[]) favourites));
            }
        } else {
            File[] children = parentFile.listFiles();
            if (children != null) {
                for (File child : children) {
                    if (child.isDirectory() || pattern == null || pattern.matcher(child.getName()).find()) {
                        files.add(child);
                    }
                }
            }
            files.sort(Comparator.comparing((File f) -> !f.isDirectory()).thenComparing(File::getName));
        }
        adapter.clear();
        for (File file : files) {
            adapter.add(parentFile == null ? file.getPath() : (file.isDirectory() ? file.getName() + "/" : file.getName()));
        }
        adapter.notifyDataSetChanged();
    }

    public final void openItem(File file) {
        if (file.isDirectory()) {
            openFileExplorer(this, file, pattern == null ? null : pattern.pattern(), canExport);
            return;
        }
        String name = file.getName().toLowerCase();
        if (name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".webp")
                || name.endsWith(".gif") || name.endsWith(".bmp")) {
            PicViewerActivity.viewPicFile(this, file.getPath());
        } else {
            DevOps.openFile(file);
        }
    }

    public final void showActions(File file) {
        List<String> actions = new ArrayList<>(Arrays.asList("删除", "重命名"));
        if (canExport && file.isFile()) {
            actions.add("分享");
        }
        new AlertDialog.Builder(this).setTitle(file.getName())
                .setItems(actions.toArray(new String[0]), (dialog, which) -> {
                    if (which == 0) {
                        FileUtil.deleteFile(file);
                        refresh();
                    } else if (which == 1) {
                        rename(file);
                    } else {
                        share(file);
                    }
                }).show();
    }

    private void rename(File file) {
        EditText edit = new EditText(this);
        edit.setText(file.getName());
        new AlertDialog.Builder(this).setTitle("重命名").setView(edit)
                .setPositiveButton("确定", (dialog, which) -> {
                    if (!file.renameTo(new File(file.getParentFile(), edit.getText().toString().trim()))) {
                        Toast.makeText(this, "重命名失败", Toast.LENGTH_SHORT).show();
                    }
                    refresh();
                })
                .setNegativeButton("取消", null).show();
    }

    private void share(File file) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_STREAM, FileUtil.getShareFileUri(this, file));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, "分享"));
    }
}
