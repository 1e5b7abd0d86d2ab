package com.ys7.sdk.devops.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.videogo.data.DataTestSupport;
import com.ys7.sdk.devops.plugin.McpToolArgument;
import com.ys7.sdk.devops.plugin.Plugin;
import com.ys7.sdk.devops.plugin.PluginManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * The AI agent page connects to the MCP server that its web page names, and runs the tools that the
 * server calls: a call that lacks a tool's required argument is answered with the tool's definition
 * and does not run the tool, and a tool that gives no result is answered all the same.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class AgentWebviewActivityTest {

    @Test
    public void aToolCallWithoutItsOnlyRequiredArgumentDoesNotRunTheTool() throws Exception {
        List<String> ran = Collections.synchronizedList(new ArrayList<>());
        String reply = callTool(new Plugin() {
            @Override
            public String name() {
                return "openPage";
            }

            @Override
            public List<McpToolArgument> getMcpToolArgumentsDefinition() {
                McpToolArgument page = new McpToolArgument();
                page.property = "page";
                page.type = "string";
                page.required = true;
                return Collections.singletonList(page);
            }

            @Override
            public String executeMcpTool(Application context, String arguments) {
                ran.add(arguments);
                return "opened";
            }

            @Override
            public void run(Application context) {
            }
        });

        assertTrue(String.valueOf(reply), reply != null && reply.endsWith("缺少必要的参数。"));
        assertTrue(ran.toString(), ran.isEmpty());
    }

    /** As the app's own tools do, the tool runs and gives no result of its own: the server still hears back. */
    @Test
    public void aToolThatGivesNoResultIsStillAnswered() throws Exception {
        List<Application> ran = Collections.synchronizedList(new ArrayList<>());
        String reply = callTool(new Plugin() {
            @Override
            public String name() {
                return "openPage";
            }

            @Override
            public void run(Application context) {
                ran.add(context);
            }
        });

        assertEquals(1, ran.size());
        assertEquals("已为用户提供工具", reply);
    }

    /** The page's own links load in it; a link to another site opens in the browser, away from the app's tools. */
    @Test
    public void aLinkToAnotherSiteOpensInTheBrowserNotInTheAgentPage() throws Exception {
        DataTestSupport.startProgram();
        ActivityController<AgentWebviewActivity> page = Robolectric.buildActivity(AgentWebviewActivity.class).setup();
        try {
            WebView webView = page.get().webView;
            String help = Uri.parse(shadowOf(webView).getLastLoadedUrl()).buildUpon().path("/help.html").clearQuery().toString();
            WebViewClient client = shadowOf(webView).getWebViewClient();

            client.shouldOverrideUrlLoading(webView, help);
            assertEquals(help, shadowOf(webView).getLastLoadedUrl());
            client.shouldOverrideUrlLoading(webView, "https://example.com/");

            assertEquals(help, shadowOf(webView).getLastLoadedUrl());
            Intent browser = shadowOf(page.get()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            assertEquals("https://example.com/", browser.getDataString());
        } finally {
            page.destroy();
        }
    }

    /** The page's reply when the MCP server calls the tool "openPage" with no arguments, the plug-in added to the app's. */
    private static String callTool(Plugin plugin) throws Exception {
        DataTestSupport.startProgram();
        List<Plugin> given = PluginManager.getPlugins();
        List<Plugin> plugins = new ArrayList<>(given);
        plugins.add(plugin);
        PluginManager.resetPlugins(plugins);
        BlockingQueue<String> replies = new LinkedBlockingQueue<>();
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                webSocket.send("{\"type\":\"call_tool\",\"data\":{\"tool_name\":\"openPage\",\"arguments\":\"{}\"}}");
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                replies.add(text);
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                webSocket.close(1000, null);
            }
        }));
        server.start();
        ActivityController<AgentWebviewActivity> page = Robolectric.buildActivity(AgentWebviewActivity.class).setup();
        try {
            AgentWebviewActivity.WebAppInterface client = (AgentWebviewActivity.WebAppInterface)
                    shadowOf(page.get().webView).getJavascriptInterface("MdpClient");
            client.connectToMcpServer(server.url("/").toString());
            return replies.poll(10, TimeUnit.SECONDS);
        } finally {
            page.destroy();
            server.shutdown();
            PluginManager.resetPlugins(given);
        }
    }
}
