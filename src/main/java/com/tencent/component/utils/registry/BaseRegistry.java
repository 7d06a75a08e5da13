package com.tencent.component.utils.registry;

import com.tencent.component.utils.task.Task;
import com.tencent.component.utils.task.TaskCallback;

import java.util.HashMap;
import java.util.Map;

/** Maps each kind of task to the callback that handles it; report hands a task to its handler. */
public class BaseRegistry {
    private final Map<Class<?>, TaskCallback> handlers = new HashMap<>();

    public synchronized void register(Class<? extends Task> type, TaskCallback handler) {
        handlers.put(type, handler);
    }

    /** Hands the task to the handler of its class (or of the nearest superclass); false when none. */
    public boolean report(Task task) {
        TaskCallback h = null;
        synchronized (this) {
            for (Class<?> c = task.getClass(); c != null && h == null; c = c.getSuperclass()) h = handlers.get(c);
        }
        if (h == null) return false;
        h.execute(task);
        return true;
    }
}
