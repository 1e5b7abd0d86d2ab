package com.ys7.sdk.devops.util;

import com.ys7.sdk.devops.plugin.McpToolArgument;
import com.ys7.sdk.devops.plugin.Plugin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * A plug-in as an MCP tool definition for the AI agent: its name, description and the JSON schema
 * of its arguments.
 */
public class McpHelper {

    public static JSONObject getMcpJson(Plugin plugin) throws JSONException {
        JSONObject properties = new JSONObject();
        JSONArray required = new JSONArray();
        List<McpToolArgument> arguments = plugin.getMcpToolArgumentsDefinition();
        if (arguments != null) {
            for (McpToolArgument argument : arguments) {
                properties.put(argument.property, new JSONObject()
                        .put("type", argument.type == null ? "string" : argument.type)
                        .put("description", argument.description == null ? "" : argument.description));
                if (argument.required) {
                    required.put(argument.property);
                }
            }
        }
        JSONObject schema = new JSONObject().put("type", "object").put("properties", properties).put("required", required);
        return new JSONObject()
                .put("name", plugin.name())
                .put("description", plugin.description())
                .put("inputSchema", schema);
    }
}
