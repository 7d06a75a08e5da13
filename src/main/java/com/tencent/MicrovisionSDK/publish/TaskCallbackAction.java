/*
 * Rx Action1 adapter that forwards each emitted Integer to the wrapped PostTask.Callback's
 * onResult; a value that is not an Integer fails the cast.
 */
package com.tencent.MicrovisionSDK.publish;

import rx.functions.Action1;

final class TaskCallbackAction
  implements Action1
{
  private final PostTask.Callback callback;
  
  private TaskCallbackAction(PostTask.Callback callback)
  {
    this.callback = callback;
  }
  
  public static Action1 of(PostTask.Callback callback)
  {
    return new TaskCallbackAction(callback);
  }
  
  @Override
  public void call(Object value)
  {
    this.callback.onResult((Integer)value);
  }
}
