package aldevel.appbase.eventbus;

/**
 * 所有事件的基类
 */
public class BaseEvent {
}
