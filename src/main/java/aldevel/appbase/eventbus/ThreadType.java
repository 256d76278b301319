package aldevel.appbase.eventbus;

/**
 * 事件回调所在的线程
 */
public enum ThreadType {
    /** 发送事件的线程 */
    POSTING,
    /** 主线程 */
    MAIN
}
