/*
 * Holds one memory scene's bus types, sampling plan, page and clarity fields, which the memory
 * monitor copies into its events. The static factories return null for unsupported input, and the
 * monitor treats that as a rejected begin.
 */
package com.videogo.performance;

final class MemorySceneConfiguration {
    public final String scene;
    public final String busTypeMetrics;
    public final String busTypeItems;
    public final String samplingPlan;
    public final String page;
    public final String extra;
    public final String mode;
    public final Integer clarityCode;

    public MemorySceneConfiguration(String scene, String busTypeMetrics,
                                     String busTypeItems, String samplingPlan,
                                     String page, String extra, String mode,
                                     Integer clarityCode) {
        this.scene = scene;
        this.busTypeMetrics = busTypeMetrics;
        this.busTypeItems = busTypeItems;
        this.samplingPlan = samplingPlan;
        this.page = page;
        this.extra = extra;
        this.mode = mode;
        this.clarityCode = clarityCode;
    }

    public static MemorySceneConfiguration forHomeScene(String page) {
        // The whole page must be one of the five home tabs; page fills both page and extra, with
        // no mode or clarity code.
        return page == null || !page.matches("image|health|route|device|mine")
                ? null : new MemorySceneConfiguration("home", "hbm", "hbim",
                "home_memory_v1", page, page, null, null);
    }

    public static MemorySceneConfiguration forMediaScene(String scene, String mode,
                                                  String page, Integer clarityCode) {
        // A mode other than native or flutter, or a negative clarity code, rejects every media
        // scene, video_edit included.
        if (mode == null || !mode.matches("native|flutter")
                || (clarityCode != null && clarityCode < 0)) return null;
        if ("video_edit".equals(scene)) {
            // The page, free or template, is also stored as mode and any clarity code is dropped;
            // the non-null mode keeps clarity fields off these events.
            return page == null || !page.matches("free|template") ? null :
                    new MemorySceneConfiguration(scene, "vem", "veim",
                            "media_memory_v1", page, null, page, null);
        }
        if (!"live_preview".equals(scene) && !"video_playback".equals(scene)) return null;
        // Only native video_playback uses playback_residency_v2, so flutter playback gets
        // media_memory_v1; the scene name serves as page and mode stays null.
        String plan = "video_playback".equals(scene) && "native".equals(mode)
                ? "playback_residency_v2" : "media_memory_v1";
        return "video_playback".equals(scene)
                ? new MemorySceneConfiguration(scene, "vpbm", "vpbim",
                plan, scene, null, null, clarityCode)
                : new MemorySceneConfiguration(scene, "vpm", "vpim",
                        plan, scene, null, null, clarityCode);
    }

    public static MemorySceneConfiguration forRouteTrajectory() {
        return new MemorySceneConfiguration("route_trajectory",
                "rtm", "rtim", "route_memory_v1", "flutter", null, null,
                null);
    }

    public boolean isMedia() {
        // Anything that is neither home nor route_trajectory counts as media, including a null
        // scene.
        return !"home".equals(scene) && !isRouteTrajectory();
    }

    public boolean isRouteTrajectory() {
        return "route_trajectory".equals(scene);
    }
}
