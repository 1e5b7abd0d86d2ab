package com.ys7.sdk.devops.util;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The tools offered on a line of text: copy it, or show it URL-decoded, Base64-decoded or as
 * formatted JSON; on editable data also "编辑(此行数据)". The listener hears the label chosen.
 */
public class StringTransferUtil {

    public static final String TOOL_COPY = "复制";
    public static final String TOOL_URL_DECODE = "URL解码";
    public static final String TOOL_BASE64_DECODE = "Base64解码";
    public static final String TOOL_JSON_FORMAT = "JSON格式化";
    public static final String TOOL_EDIT = "编辑(此行数据)";

    public interface SelectToolsListener {
        void onClick(String label);
    }

    public static void showSelectToolsDialog(Context context, String content, String title, boolean editable,
                                             SelectToolsListener listener) {
        List<String> tools = new ArrayList<>();
        if (editable) {
            tools.add(TOOL_EDIT);
        }
        tools.add(TOOL_COPY);
        tools.add(TOOL_URL_DECODE);
        tools.add(TOOL_BASE64_DECODE);
        tools.add(TOOL_JSON_FORMAT);
        String[] items = tools.toArray(new String[0]);
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setItems(items, (dialog, which) -> {
            String label = items[which];
            if (!TOOL_EDIT.equals(label)) {
                String result = transfer(label, content);
                if (TOOL_COPY.equals(label)) {
                    copy(context, result);
                } else {
                    new AlertDialog.Builder(context).setTitle(label).setMessage(result)
                            .setPositiveButton(TOOL_COPY, (d, w) -> copy(context, result)).show();
                }
            }
            if (listener != null) {
                listener.onClick(label);
            }
        });
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.show();
    }

    /** The text the tool makes of content; the content itself where it does not apply. */
    public static String transfer(String tool, String content) {
        try {
            switch (tool) {
                case TOOL_URL_DECODE:
                    return URLDecoder.decode(content, "UTF-8");
                case TOOL_BASE64_DECODE:
                    return new String(Base64.decode(content.trim(), Base64.DEFAULT), StandardCharsets.UTF_8);
                case TOOL_JSON_FORMAT:
                    String trimmed = content.trim();
                    return trimmed.startsWith("[") ? new JSONArray(trimmed).toString(2) : new JSONObject(trimmed).toString(2);
                default:
                    return content;
            }
        } catch (Exception e) {
            return content;
        }
    }

    private static void copy(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("mdp", text));
            Toast.makeText(context, "已复制", Toast.LENGTH_SHORT).show();
        }
    }
}
