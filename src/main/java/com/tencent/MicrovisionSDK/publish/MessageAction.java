/*
 * Rx Action1 adapter that passes the Message given to of, together with each emitted Integer, to
 * PostTask.runEncode.
 */
package com.tencent.MicrovisionSDK.publish;

import android.os.Message;

import rx.functions.Action1;

final class MessageAction
  implements Action1
{
  private final Message message;
  
  private MessageAction(Message message)
  {
    this.message = message;
  }
  
  public static Action1 of(Message message)
  {
    return new MessageAction(message);
  }
  
  @Override
  public void call(Object value)
  {
    PostTask.runEncode(this.message, (Integer)value);
  }
}
