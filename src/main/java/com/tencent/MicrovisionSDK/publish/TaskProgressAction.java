/*
 * Rx Action1 adapter that hands each emitted Integer to the wrapped task's saveInBackground; a
 * value that is not an Integer fails the cast.
 */
package com.tencent.MicrovisionSDK.publish;

import rx.functions.Action1;

final class TaskProgressAction
  implements Action1
{
  private final PostTask task;
  
  private TaskProgressAction(PostTask task)
  {
    this.task = task;
  }
  
  public static Action1 of(PostTask task)
  {
    return new TaskProgressAction(task);
  }
  
  @Override
  public void call(Object value)
  {
    this.task.saveInBackground((Integer)value);
  }
}
