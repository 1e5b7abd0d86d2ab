/*
 * Hosts a web page in a WebView and lets that page drive local plugins, either directly or through
 * a WebSocket server whose address the page supplies. onCreate sets up the WebView and its
 * "MdpClient" JavaScript bridge, then loads the page. The page calls callTool to run a plugin at
 * once, or connectToMcpServer to open a socket whose listener answers "list_tools" and "call_tool"
 * requests using PluginManager. The socket handle and the retry counter are activity fields shared
 * by the bridge, the listener and onDestroy, which closes the socket when the activity is
 * destroyed.
 */
package com.ys7.sdk.devops.agent;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.ys7.sdk.devops.plugin.McpToolArgument;
import com.ys7.sdk.devops.plugin.Plugin;
import com.ys7.sdk.devops.plugin.PluginManager;
import com.ys7.sdk.devops.util.McpHelper;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AgentWebviewActivity extends AppCompatActivity {
    public WebView webView;
    /**
     * Holds the socket from the most recent connectToMcpServer call and stays null until the page
     * calls that method.
     */
    public WebSocket webSocket;
    /**
     * Counts failed connections across all reconnect attempts; onOpen does not reset it, so the
     * retry limit covers the activity's whole life.
     */
    public int reconnectCount = 0;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 初始化WebView
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // Page scripts reach this object under the name MdpClient and can call only its
        // @JavascriptInterface methods.
        webView.addJavascriptInterface(new WebAppInterface(), "MdpClient");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 页面自身来源的url在WebView中加载（带MdpClient接口），其他来源的交给默认浏览器
                Uri page = Uri.parse(view.getUrl()), target = Uri.parse(url);
                if (Objects.equals(page.getScheme(), target.getScheme()) && Objects.equals(page.getAuthority(), target.getAuthority())) {
                    view.loadUrl(url);
                } else {
                    startActivity(new Intent(Intent.ACTION_VIEW, target));
                }
                // Returning true tells the WebView that this method has already handled the
                // navigation, so it does not load the URL a second time.
                return true;
            }
        });

        // 加载网页
        String url = "http://203.0.113.10:8010/index.html?t=" + System.currentTimeMillis();
        webView.loadUrl(url);

        setContentView(webView);
    }

    // 定义JavaScript接口类
    public class WebAppInterface {
        // 此方法供JavaScript调用
        @JavascriptInterface
        public void callTool(String toolName, String args) {
            // Runs every plugin whose name equals toolName and discards the results; if nothing
            // matches, nothing happens. The WebView calls bridge methods on a background thread,
            // not the UI thread.
            List<Plugin> plugins = PluginManager.getPlugins();
            for (Plugin plugin : plugins) {
                if (plugin.name().equals(toolName)) {
                    plugin.executeMcpTool(AgentWebviewActivity.this.getApplication(), args);
                }
            }
        }

        @JavascriptInterface
        public void connectToMcpServer(String url) {
            Log.e(AgentWebviewActivity.class.getSimpleName(), "connectToMcpServer:" + url);
            // A new client with 60-second connect, read and write timeouts is built on every call,
            // including each reconnect from onFailure.
            OkHttpClient client = new OkHttpClient.Builder().writeTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .build();

            // Assigning the field means onDestroy closes only the newest socket.
            webSocket = client.newWebSocket(new Request.Builder().url(url).build(), new WebSocketListener() {
                @Override
                public void onOpen(WebSocket webSocket, Response response) {
                    super.onOpen(webSocket, response);
                    Log.e(AgentWebviewActivity.class.getSimpleName(), "on websocket connected");
                    System.out.println("Mock app Connected to WebSocket server");
                }

                @Override
                public void onMessage(WebSocket webSocket, String text) {
                    Log.e(AgentWebviewActivity.class.getSimpleName(), "onMessage:" + text);
                    try {
                        JSONObject json = new JSONObject(text);
                        // A message that is not JSON or has no string "type" throws JSONException,
                        // which the outer catch prints without sending any reply.
                        String type = json.getString("type");
                        if (type.equals("list_tools")) {
                            // Replies with a JSON array holding one MCP description per registered
                            // plugin, in the order PluginManager returns them.
                            List<Plugin> plugins = PluginManager.getPlugins();
                            JSONArray result = new JSONArray();
                            for (Plugin p : plugins) {
                                JSONObject mo = McpHelper.getMcpJson(p);
                                result.put(mo);
                            }
                            webSocket.send(result.toString());
                        } else if (type.equals("call_tool")) {
                            JSONObject data = json.getJSONObject("data");
                            String toolName = data.getString("tool_name");
                            List<Plugin> plugins = PluginManager.getPlugins();
                            // This default reply is kept when no plugin matches toolName or when
                            // the matching plugin's executeMcpTool returns null.
                            String result = "已为用户提供工具";
                            for (Plugin p : plugins) {
                                if (p.name().equals(toolName)) {
                                    try {
                                        List<McpToolArgument> arguments = p.getMcpToolArgumentsDefinition();
                                        if (arguments != null && arguments.size() > 0) {
                                            for (McpToolArgument mt : arguments) {
                                                if (mt.required) {
                                                    try {
                                                        // The arguments string is parsed again for each
                                                        // required property. A missing "arguments" key, text
                                                        // that is not a JSON object, or an absent property
                                                        // all throw JSONException, and the request ends with
                                                        // the tool definition and a missing-parameter
                                                        // message.
                                                        JSONObject ag = new JSONObject(data.getString("arguments"));
                                                        ag.get(mt.property);
                                                    } catch (JSONException e) {
                                                        result = "工具定义：" + McpHelper.getMcpJson(p) + "\n缺少必要的参数。";
                                                        webSocket.send(result);
                                                        return;
                                                    }
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                    }

                                    // Any other exception during the argument check is swallowed,
                                    // so the tool still runs. When several plugins share the name,
                                    // each one runs and the last result is sent.
                                    result = Objects.toString(p.executeMcpTool(AgentWebviewActivity.this.getApplication(), data.getString("arguments")), result);
                                }
                            }
                            webSocket.send(result);
                        } else {
                            // Unknown types are answered with a fixed prefix followed by the whole
                            // received message.
                            webSocket.send("未定义协议：" + text);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(WebSocket webSocket, Throwable t, @Nullable Response response) {
                    super.onFailure(webSocket, t, response);
                    Log.e(AgentWebviewActivity.class.getSimpleName(), "on websocket connect failed");
                    // Failures one to nine each wait one second and reconnect; the tenth failure
                    // leaves reconnectCount at 10 and stops, so there are at most nine reconnects.
                    reconnectCount++;
                    if (reconnectCount < 10) {
                        try {
                            // The sleep blocks OkHttp's callback thread for this socket, not the
                            // UI thread.
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // Reconnects to the same url through the bridge method, which replaces
                        // webSocket with the new socket.
                        connectToMcpServer(url);
                    }
                }

                @Override
                public void onClosing(WebSocket webSocket, int code, String reason) {
                    super.onClosing(webSocket, code, reason);
                    Log.e(AgentWebviewActivity.class.getSimpleName(), "on websocket closing");
                    // Answering the peer's close with the normal code 1000 completes the closing
                    // handshake.
                    webSocket.close(1000, null);
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // If the page never connected, webSocket is null, and the resulting NullPointerException
        // is caught here.
        try {
            webSocket.close(1000, "User leave");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
