package com.tencent.component.utils.task;

/** A unit of work handed to the TaskCallback registered for its class. */
public interface Task {
}
