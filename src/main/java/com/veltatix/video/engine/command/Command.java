package com.veltatix.video.engine.command;

import java.io.Serializable;

/**
 * 编辑操作封装为实现此接口的命令类。
 * 支持撤销的编辑操作，在执行编辑方法时调用CommandUtil.saveOperate，
 * 保存UndoParam和RedoParam参数。
 * 如果是撤销操作，直接把UndoParam参数原值传入进去
 */
public interface Command extends Serializable {
    /**
     * 执行操作方法，使用RedoParam参数重新执行编辑操作。
     */
    void doIt();

    /**
     * 编辑操作的序号，取出所有命令时按序号排序。
     *
     * @return 序号
     */
    int getIndex();

    /**
     * 序号，只负责记录就好，每保存一个新编辑操作就进行加一。
     *
     * @param index 序号
     */
    void setIndex(int index);

    /**
     * 撤销操作，根据undoParam恢复编辑前的值。
     */
    void undo();
}
