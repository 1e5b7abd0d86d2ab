package com.meicam.sdk;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the editing SDK (not served): the parameter names that an effect holds.
 */
public class NvsFxDescription {
    private final List<String> paramNames;

    NvsFxDescription(List<String> paramNames) {
        this.paramNames = new ArrayList<>(paramNames);
    }

    public List<String> getAllParamsInfo() {
        return paramNames;
    }
}
