/*
 * Runtime-retained on parameters; JumperFactory puts the argument into the Intent under this key.
 */
package aldevel.appbase.jumper;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 跳转参数：value 为 Intent extra 的 key
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface IntentParam {
    String value();
}
