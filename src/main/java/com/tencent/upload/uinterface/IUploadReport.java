package com.tencent.upload.uinterface;

/**
 * Told of every finished upload attempt.
 */
public interface IUploadReport
{
  void onUploadReport(NetworkEvent event);

  void onReportComplete();
}
