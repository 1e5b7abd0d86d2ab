package com.videogo.util;

/**
 * Parameters that a link or a page added for the main tab's next checks.
 */
public class AddPramasManage {

    /** The cloud service may be opened for free (the main tab then skips its cloud prompt). */
    public static boolean isFreeToOpenCloudService = false;
}
