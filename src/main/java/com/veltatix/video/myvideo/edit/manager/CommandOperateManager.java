package com.veltatix.video.myvideo.edit.manager;

import com.veltatix.video.engine.command.CommandManager;

/**
 * The editing screen's undo steps: each finished edit writes the engine commands recorded since the
 * last step into one file of the operation cache (CommandManager.saveCommand), which is that step.
 */
public class CommandOperateManager {
    private static final CommandOperateManager INSTANCE = new CommandOperateManager();

    private CommandOperateManager() {
    }

    public static CommandOperateManager get() {
        return INSTANCE;
    }

    /**
     * Ends the current edit as one undo step; nothing when no command was recorded.
     */
    public void addOperate() {
        CommandManager.getInstance().saveCommand();
    }
}
