package com.cydalin.debug

/** Reads the error a debug build is set to fake for a device: "Scene:code", such as "LivePlayLoad:7". */
object StreamErrorMockDebugger {
    @JvmStatic
    fun getMockConfig(config: String?): Pair<StreamErrorMockScene, Int> {
        val parts = config?.split(':') ?: return StreamErrorMockScene.None to 0
        val scene = StreamErrorMockScene.values().firstOrNull { it.name == parts.getOrNull(0) }
            ?: return StreamErrorMockScene.None to 0
        return scene to (parts.getOrNull(1)?.toIntOrNull() ?: 0)
    }
}
