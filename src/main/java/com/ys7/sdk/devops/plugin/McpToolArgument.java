package com.ys7.sdk.devops.plugin;

/**
 * One argument of a plug-in offered as an MCP tool: its property name in the arguments JSON, its
 * JSON type and description, and whether a call must give it.
 */
public class McpToolArgument {
    public String property;
    public String type;
    public String description;
    public boolean required;
}
