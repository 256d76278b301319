/*
 * Runtime-retained so JumperFactory can read the target Activity class from each jumper interface
 * method.
 */
package aldevel.appbase.jumper;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 跳转方法对应的页面
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ActivityInfo {
    Class<?> clz();
}
