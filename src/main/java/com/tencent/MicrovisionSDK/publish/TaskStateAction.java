/*
 * Rx Action1 adapter that passes each emitted Integer to the wrapped task's deleteTaskData; a
 * value that is not an Integer fails the cast.
 */
package com.tencent.MicrovisionSDK.publish;

import rx.functions.Action1;

final class TaskStateAction
  implements Action1
{
  private final PostTask task;
  
  private TaskStateAction(PostTask task)
  {
    this.task = task;
  }
  
  public static Action1 of(PostTask task)
  {
    return new TaskStateAction(task);
  }
  
  @Override
  public void call(Object value)
  {
    this.task.deleteTaskData((Integer)value);
  }
}
