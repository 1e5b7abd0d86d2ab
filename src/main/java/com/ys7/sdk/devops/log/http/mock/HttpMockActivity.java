/*
 * Shows one captured HTTP exchange so that its response code, response body and, for non-GET
 * calls, its request body can be edited and saved as a mock. The exchange arrives through a
 * serialized file whose key travels in the launch intent. onCreate stops early with an exit dialog
 * when the capture recorded a reason its request or response content was ignored. Edits can come
 * from the text fields, from a full-screen editor returned through onActivityResult, or from a PC
 * session that pushes an "update" message. saveMock writes the edited values back into the shared
 * XHttpInfo and stores it through HttpMockDataManager.
 */
package com.ys7.sdk.devops.log.http.mock;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.ys7.sdk.devops.DevOps;
import com.ys7.sdk.devops.R;
import com.ys7.sdk.devops.dclog.event.HttpMockEvent;
import com.ys7.sdk.devops.log.data.FilePreference;
import com.ys7.sdk.devops.log.http.XHttpInfo;
import com.ys7.sdk.devops.pc.Adapter;
import com.ys7.sdk.devops.pc.ConnectPcDialog;
import com.ys7.sdk.devops.pc.Messenger;
import com.ys7.sdk.devops.pc.Msg;
import com.ys7.sdk.devops.pc.Type;
import com.ys7.sdk.devops.util.GsonUtil;
import com.ys7.sdk.devops.util.SerializeUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpMockActivity extends Activity {
    public static final int REQUEST_TEXT_REQUESTCODE = 1;
    public static final int RESPONSE_TEXT_REQUESTCODE = 2;
    public static Gson gson = GsonUtil.getCompatGson();
    public TextView urlText;
    public EditText requestText;
    public EditText responseText;
    public EditText responseCodeText;
    public XHttpInfo xHttpInfo;
    /**
     * Response text as first shown, after half-width conversion. Both search highlighting and
     * next-match scan this string rather than what the field currently holds.
     */
    public String originalText;
    public SearchView searchView;
    public String searchText;
    /**
     * Offset from which onNextClick resumes looking for searchText. It is reset to 0 once no later
     * match remains.
     */
    public int searchIndex = 0;
    public ImageView saveButton;
    public ImageView viewOnPcButton;

    /**
     * Only a key travels in the intent. The info is serialized to a file named by the current
     * nanoTime plus ".obj", and onCreate reads it back through the same "XHttpInfo" extra. The
     * file is written before startActivity, so it exists when the activity loads it.
     */
    public static void toThis(Context mContext, XHttpInfo info) {
        Intent it = new Intent(mContext, HttpMockActivity.class);
        String key = System.nanoTime() + ".obj";
        it.putExtra("XHttpInfo", key);
        SerializeUtil.saveSerializeToFile(mContext, key, info);
        mContext.startActivity(it);
    }

    /**
     * 将输入的字符转为半角
     */
    public final String toHalfWidth(String input) {
        if (input == null) {
            return null;
        }
        char[] ch = input.toCharArray();
        // Full-width forms U+FF01 to U+FF5E (65281 to 65374) sit exactly 65248 above their ASCII
        // counterparts, so subtracting that offset maps them down; for example '１' (65297) becomes
        // '1' (49). The ideographic space 12288 lies outside that range, so it is mapped to an
        // ordinary space separately.
        for (int i = 0; i < ch.length; i++) {
            if (ch[i] == 12288) {//全角空格
                ch[i] = (char) 32;
            } else if (ch[i] > 65280 && ch[i] < 65375) {
                ch[i] -= 65248;
            }
        }
        return new String(ch);
    }

    /**
     * 如果首次打开则显示提示
     */
    public final void showTipsIfNeeded() {
        // The flag is written before the dialog is shown, so the tip appears only on the first
        // call ever, even if the dialog is never acknowledged.
        boolean has_showed_http_mock_tips = FilePreference.getInstance().getPreferences().getBoolean("has_showed_http_mock_tips", false);
        if (!has_showed_http_mock_tips) {//从来没有显示过提示
            FilePreference.getInstance().getPreferences().edit().putBoolean("has_showed_http_mock_tips", true).apply();
            new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("此功能用于MOCK HTTP请求\r\n" +
                            "您可以修改HTTP返回值，应用执行此HTTP接口时将以您编辑的数据为准!")
                    .setCancelable(false)
                    .setPositiveButton("已知", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).show();
        }
    }

    /**
     * Maps are rendered as JSON through the shared compat Gson, and any other object goes through
     * String.valueOf. Null becomes an empty string rather than "null".
     */
    public String toDisplayString(Object text) {
        if (text == null) {
            return "";
        }
        if (text instanceof Map) {
            return gson.toJson(text);
        } else {
            return String.valueOf(text);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results come from TextEditActivity, opened by requestEditClick or responseEditClick. The
        // request code picks which field receives the returned "text" extra, and a result other
        // than RESULT_OK changes nothing.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_TEXT_REQUESTCODE) {
            String editText = data.getStringExtra("text");
            requestText.setText(editText);
        } else if (resultCode == Activity.RESULT_OK && requestCode == RESPONSE_TEXT_REQUESTCODE) {
            String editText = data.getStringExtra("text");
            responseText.setText(editText);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mdp_http_mock_layout);
        final TextView methodText = (TextView) findViewById(R.id.tv_request_method);
        searchView = (SearchView) findViewById(R.id.search_view);
        saveButton = (ImageView) findViewById(R.id.btn_save);
        viewOnPcButton = (ImageView) findViewById(R.id.btn_view_on_pc);
        responseCodeText = (EditText) findViewById(R.id.et_response_code);
        urlText = (TextView) findViewById(R.id.et_url);
        responseText = (EditText) findViewById(R.id.tv_response);
        requestText = (EditText) findViewById(R.id.et_request);
        LinearLayout requestLayout = (LinearLayout) findViewById(R.id.request_layout);
        xHttpInfo = (XHttpInfo) SerializeUtil.getSerializeFromFile(this, getIntent().getStringExtra("XHttpInfo"));

        // Either ignore reason means the content can't be mocked. The dialog's only button
        // finishes the activity, and returning here leaves the save, PC, search and next buttons
        // unwired and skips the tips.
        if (!TextUtils.isEmpty(xHttpInfo.requestContentIgnoreReason)) {
            showUnsupportedDialog(xHttpInfo.requestContentIgnoreReason);
            return;
        }
        if (!TextUtils.isEmpty(xHttpInfo.responseContentIgnoreReason)) {
            showUnsupportedDialog(xHttpInfo.responseContentIgnoreReason);
            return;
        }

        // A GET request carries no editable body, so the request section is hidden. The method
        // comparison ignores case.
        if (xHttpInfo.request.method.equalsIgnoreCase("GET")) {//如果是GET请求则不能修改Request,隐藏request视图
            requestLayout.setVisibility(View.GONE);
        }

        methodText.setText(xHttpInfo.request.method);
        urlText.setText(toHalfWidth(xHttpInfo.request.url));
        requestText.setText(toHalfWidth(xHttpInfo.request.body));
        saveButton.setOnClickListener(v -> onSaveClick(v));
        viewOnPcButton.setOnClickListener(v -> onViewOnPcClick(v));

        responseCodeText.setText(String.valueOf(xHttpInfo.response.code));
        // Whatever type responseObject has, toDisplayString turns it into text before it is kept
        // and shown.
        originalText = toHalfWidth(toDisplayString(xHttpInfo.responseObject));
        responseText.setText(originalText);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                searchText = newText.trim();

                // An empty or all-space query sets searchText to "" but leaves the field's current
                // text and colors untouched.
                if (!TextUtils.isEmpty(searchText)) {
                    SpannableStringBuilder style = new SpannableStringBuilder(originalText);
                    int startIndex = originalText.indexOf(searchText);
                    while (startIndex != -1) {
                        int endIndex = startIndex + searchText.length();
                        style.setSpan(
                                new ForegroundColorSpan(Color.RED),
                                startIndex,
                                endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // The next search starts one past the previous match start, so overlapping
                        // matches count: searching "aa" in "aaa" colors from offset 0 and from
                        // offset 1.
                        startIndex = originalText.indexOf(searchText, startIndex + 1);
                    }
                    responseText.setText(style);
                }
                return false;
            }
        });
        findViewById(R.id.btNext).setOnClickListener(v -> onNextClick(v));
        showTipsIfNeeded();
    }

    private void onSaveClick(View v) {
        saveMock();
    }


    private void onViewOnPcClick(View v) {
        // Connects as an HTTP_MOCK session. On connect the current capture is sent as an "update"
        // message, and "update" messages from the PC refill the editable fields.
        ConnectPcDialog.connectPc(this, new Adapter() {
            @Override
            public Type getType() {
                return Type.HTTP_MOCK;
            }

            @Override
            public void onConnected(Messenger messenger) {
                Msg<Object> msg = new Msg<>();
                msg.type = "update";
                msg.data = getData();
                messenger.sendMsg(msg);
            }

            // Reshapes the capture JSON into {request:{headers,body}, method, url,
            // response:{status, body:{type:"json", content}}}. Headers become key/value objects in
            // the order the JSON iterator yields them. optJSONObject returns null for a body that
            // isn't a JSON object, and putting null removes the key. getJSONObject requires
            // responseObject to be an object; otherwise the call ends in a RuntimeException. The
            // result is converted to a HashMap through Gson for the Msg payload.
            public Object getData() {
                try {
                    JSONObject jsonObject = new JSONObject(xHttpInfo.toJson());
                    JSONObject reqObj = new JSONObject();
                    JSONObject headersObj = jsonObject.getJSONObject("request").getJSONObject("headersMap");
                    JSONArray headersArray = new JSONArray();
                    Iterator<String> iterator = headersObj.keys();
                    while (iterator.hasNext()) {
                        String headerKey = iterator.next();
                        JSONObject headerObj = new JSONObject();
                        headerObj.put("key", headerKey);
                        headerObj.put("value", headersObj.getString(headerKey));
                        headersArray.put(headerObj);
                    }
                    reqObj.put("headers", headersArray);
                    reqObj.put("body", jsonObject.getJSONObject("request").optJSONObject("body"));
                    JSONObject responseObj = jsonObject.getJSONObject("responseObject");
                    JSONObject response = new JSONObject();
                    response.put("status", jsonObject.getJSONObject("response").get("code"));
                    JSONObject body = new JSONObject();
                    body.put("type", "json");
                    body.put("content", responseObj);
                    response.put("body", body);
                    JSONObject newObj = new JSONObject();
                    newObj.put("request", reqObj);
                    newObj.put("method", xHttpInfo.request.method);
                    newObj.put("url", jsonObject.opt("url"));
                    newObj.put("response", response);
                    return new Gson().fromJson(newObj.toString(), HashMap.class);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }

            // Requires an integer "status". The request and response texts are written as given,
            // without half-width conversion, and originalText keeps its old value, so search still
            // scans the earlier response.
            private void fillFields(JSONObject response, String requestStr, String respStr) {
                try {
                    int status = response.getInt("status");
                    responseCodeText.setText(String.valueOf(status));
                    requestText.setText(requestStr);
                    responseText.setText(respStr);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }

            @Override
            public void onMessage(Msg msg, Messenger messenger) {
                // Only "update" messages are handled. The payload is re-serialized with Gson so
                // that org.json can parse it.
                if (msg.type.equals("update")) {
                    String json = new Gson().toJson(msg.data);
                    updateData(json);
                }
            }

            // Values are extracted on the calling thread, and the view writes are posted to the
            // main looper, because views must be touched from the main thread. A missing request
            // body becomes the text "null" through String.valueOf, and missing content becomes "".
            // A missing "response", "body" or "request" object throws; the error is only logged
            // and the fields stay unchanged. The result is false on every path.
            public boolean updateData(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    JSONObject response = jsonObject.getJSONObject("response");
                    String respStr = response.getJSONObject("body").optString("content");
                    String requestStr = String.valueOf(jsonObject.getJSONObject("request").opt("body"));
                    new Handler(Looper.getMainLooper()).post(() -> fillFields(response, requestStr, respStr));
                    return false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        });
    }

    /**
     * The dialog can't be cancelled, so the only way out is the button, which finishes the
     * activity.
     */
    public final void showUnsupportedDialog(String tips) {
        new AlertDialog.Builder(HttpMockActivity.this)
                .setTitle("提示")
                .setMessage("此接口不支持MOCK:\r\n" + tips)
                .setCancelable(false)
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).show();
    }

    public final void saveMock() {
        try {
            // A code that doesn't parse as an int, such as empty text, shows a toast, focuses the
            // field and saves nothing.
            int code = Integer.parseInt(responseCodeText.getText().toString());
            xHttpInfo.response.code = code;
        } catch (NumberFormatException e) {
            Toast.makeText(DevOps.getContext(), "response code 有误", Toast.LENGTH_SHORT).show();
            responseCodeText.requestFocus();
            return;
        }
        xHttpInfo.request.body = requestText.getText().toString();
        // Only the literal text "null" stores a null responseObject. Anything else, including
        // empty text, is kept as the raw string.
        if ("null".equals(responseText.getText().toString())) {
            xHttpInfo.responseObject = null;
        } else {
            xHttpInfo.responseObject = responseText.getText().toString();
        }
        // Any exception from building or saving the record is reported as broken JSON and the
        // activity stays open. On success the activity finishes and then fires the mock event.
        try {
            HttpMockDataManager.get().saveMockXHttpInfo(new HttpMockDbInfo(xHttpInfo));
            Toast.makeText(DevOps.getContext(), "保存成功", Toast.LENGTH_SHORT).show();
            finish();
            HttpMockEvent.getHttpMockEvent().obtainEventNow();
        } catch (Exception e) {
            Toast.makeText(DevOps.getContext(), "输入内容破坏了JSON格式,注意中英文是否正确，引号是否正确等", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * With "abcab" and search "ab", the first press selects 0 to 2 and sets searchIndex to 2. The
     * next press selects 3 to 5. The press after that finds nothing, so the cursor goes to 0 and
     * searchIndex resets to 0. Nothing happens until a query has been typed.
     */
    private void onNextClick(View v) {
        responseText.requestFocus();
        if (searchText == null) {
            return;
        }
        int startIndex = originalText.indexOf(searchText, searchIndex);
        if (startIndex != -1) {
            int endIndex = startIndex + searchText.length();
            searchIndex = endIndex;
            responseText.setSelection(startIndex, endIndex);
        } else {
            responseText.setSelection(0);
            searchIndex = 0;
        }
    }

    /**
     * Opens the full-screen editor with the current request text. The edited text returns through
     * onActivityResult under REQUEST_TEXT_REQUESTCODE.
     */
    public void requestEditClick(View v) {
        TextEditActivity.open(this, requestText.getText().toString(), REQUEST_TEXT_REQUESTCODE);
    }

    /**
     * Opens the same editor for the response text. The result returns under
     * RESPONSE_TEXT_REQUESTCODE.
     */
    public void responseEditClick(View v) {
        TextEditActivity.open(this, responseText.getText().toString(), RESPONSE_TEXT_REQUESTCODE);
    }
}
