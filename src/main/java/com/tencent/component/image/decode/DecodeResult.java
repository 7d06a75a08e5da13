/*
 * Holds the outcome of one decode: a resource, a throwable, or both, since a task can record an
 * error and still succeed in a later step.
 */
package com.tencent.component.image.decode;

import com.tencent.component.image.animation.Resource;

public final class DecodeResult
{
  private Resource result;
  private Throwable exception;

  final void setResult(Resource result)
  {
    this.result = result;
  }

  public Resource getResult()
  {
    return this.result;
  }

  final void setException(Throwable exception)
  {
    this.exception = exception;
  }

  public Throwable getException()
  {
    return this.exception;
  }
}
