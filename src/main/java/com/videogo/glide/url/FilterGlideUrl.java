/*
 * Glide URL whose cache key leaves out the session, ticket, token and decodekey query parameters
 * and appends ".jpg". The same image fetched with different values of these parameters therefore
 * maps to one cache entry. The static getCacheKey does the stripping without the suffix, and
 * ProgressManager uses it to key its listeners. toString still returns the parent's unfiltered
 * key.
 */
package com.videogo.glide.url;

import android.text.TextUtils;

import com.bumptech.glide.load.model.GlideUrl;

import java.net.URL;

public class FilterGlideUrl extends GlideUrl {

    public static final String SESSION = "session";
    public static final String TICKET = "ticket";
    public static final String DECODEKEY = "decodekey";
    public static final String TOKEN = "token";

    public FilterGlideUrl(URL url) {
        super(url);
    }

    public FilterGlideUrl(String url) {
        super(url);
    }

    @Override
    public String toString() {
        return super.getCacheKey();
    }

    /**
     * Each name is removed at most once, in this order. Example: "h/p?a=1&session=s&token=t" loses
     * "&session=s" and then "&token=t", giving "h/p?a=1". Empty input is returned unchanged.
     */
    public static String getCacheKey(String sUrl) {
        if (TextUtils.isEmpty(sUrl)) {
            return sUrl;
        }
        sUrl = filter(sUrl, SESSION);
        sUrl = filter(sUrl, TICKET);
        sUrl = filter(sUrl, TOKEN);
        sUrl = filter(sUrl, DECODEKEY);
        return sUrl;
    }

    @Override
    public String getCacheKey() {
        // For "h/p?a=1&token=t" the key becomes "h/p?a=1.jpg".
        return getCacheKey(super.getCacheKey()) + ".jpg";
    }


    /**
     * Removes only the first "&param=value" occurrence; a parameter right after "?" is kept. For
     * example, "a?x=1&token=t&y=2" becomes "a?x=1&y=2", and "a?x=1&token=t" becomes "a?x=1".
     */
    public static final String filter(String url, String param) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(param)) {
            return url;
        }

        try {
            param = "&" + param + "=";
            int index = url.indexOf(param);
            if (index > -1) {
                // Searching from index + 1 skips the "&" that starts the matched parameter itself.
                int endIndex = url.indexOf("&", index + 1);
                if (endIndex == -1) {
                    return url.substring(0, index);
                }
                String new_url = url.substring(0, index);
                // The remainder keeps its leading "&", so the following parameter stays separated.
                new_url += url.substring(endIndex);
                return new_url;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }
}
