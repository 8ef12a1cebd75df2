/*
 * Handler that eases a DatePickerView's scrollOffset back to zero by 2px per message and redraws
 * each time. Once the offset is within 2px it snaps to 0, and if scrollTask is still set it
 * cancels and clears that task and calls notifySelected, so selection is reported only once per
 * task.
 */
package com.zaltavan.mobile.ui;

import android.os.Handler;
import android.os.Message;

/**
 * 每条消息把 DatePickerView 的 scrollOffset 向 0 移 2px，归零后停止任务并通知选中项
 */
class ScrollHandler extends Handler {

    final DatePickerView picker;

    ScrollHandler(DatePickerView picker) {
        this.picker = picker;
    }

    @Override
    public void handleMessage(Message msg) {
        if (Math.abs(picker.scrollOffset) < 2F) {
            picker.scrollOffset = 0;
            if (picker.scrollTask != null) {
                picker.scrollTask.cancel();
                picker.scrollTask = null;
                picker.notifySelected();
            }
        } else {
            // Moves 2px toward zero in the offset's own sign: 7 becomes 5, and -7 becomes -5.
            picker.scrollOffset = picker.scrollOffset - (picker.scrollOffset / Math.abs(picker.scrollOffset)) * 2F;
        }
        picker.invalidate();
    }
}
