package com.tencent.upload.common;

/**
 * Kinds of upload.
 */
public class UploadTypes
{
  public enum FileType
  {
    Photo,
    Video,
    Other,
    Log
  }
}
