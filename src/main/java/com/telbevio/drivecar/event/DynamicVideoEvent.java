/*
 * Event that reports a change to one video feed item. It carries the kind of change and flags
 * telling whether a like or a comment was undone.
 */
package com.telbevio.drivecar.event;

import aldevel.appbase.eventbus.BaseEvent;

/**
 * 视频动态状态变化：status 0 点赞，1 评论，2 删除
 */
public class DynamicVideoEvent extends BaseEvent {

  public DynamicVideoEvent(int status, boolean cancelZan, boolean cancelComment, long feedId) {
    this.status = status;
    this.cancelZan = cancelZan;
    this.cancelComment = cancelComment;
    this.feedId = feedId;
  }

  public int status;
  public boolean cancelZan;
  public boolean cancelComment;
  public long feedId;
}
