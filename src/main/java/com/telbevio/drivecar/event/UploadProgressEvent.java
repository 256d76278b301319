/*
 * Event that reports video upload progress, with bytes sent, the total size, the stage code and
 * the path of the cover image.
 */
package com.telbevio.drivecar.event;

import aldevel.appbase.eventbus.BaseEvent;

/**
 * 视频上传进度：type 0 开始，1 进行中，2 成功，3 失败
 */
public class UploadProgressEvent extends BaseEvent {

  public UploadProgressEvent(long currentSize, long totalSize, int type, String coverPath) {
    this.currentSize = currentSize;
    this.totalSize = totalSize;
    this.type = type;
    this.coverPath = coverPath;
  }

  /**
   * The progress fraction is currentSize divided by totalSize; for example, 512 of 2048 bytes is
   * 25 percent.
   */
  public long currentSize;
  public long totalSize;
  public int type;
  public String coverPath;
}
