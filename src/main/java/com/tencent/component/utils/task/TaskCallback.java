package com.tencent.component.utils.task;

/** Does the work of the tasks it is registered for. */
public interface TaskCallback {
    void execute(Task item);
}
