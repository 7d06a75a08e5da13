package com.tencent.component.utils.report.base;

import com.tencent.component.utils.task.Task;

/** A report item, handled by the reporter registered for its class. */
public interface Reportable extends Task {
}
