/*
 * Event that reports a change to one feed item, found by feedId. It carries the kind of change and
 * flags telling whether a like, a comment or a follow was undone.
 */
package com.telbevio.drivecar.event;

import aldevel.appbase.eventbus.BaseEvent;

/**
 * 动态状态变化：status 0 点赞，1 评论，2 删除，3 关注
 */
public class DynamicStatusEvent extends BaseEvent {

  public DynamicStatusEvent(int status, boolean cancelZan, boolean cancelComment, boolean cancelFous, long feedId) {
    this.status = status;
    this.cancelZan = cancelZan;
    this.cancelComment = cancelComment;
    this.cancelFous = cancelFous;
    this.feedId = feedId;
  }

  /**
   * All fields are public and set only by the constructor, so receivers read them directly.
   */
  public int status;
  public boolean cancelZan;
  public boolean cancelComment;
  public boolean cancelFous;
  public long feedId;
}
