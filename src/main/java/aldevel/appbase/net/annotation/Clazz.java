/*
 * Runtime-retained method annotation whose value is the class that the response's data field is
 * parsed into.
 */
package aldevel.appbase.net.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * ResponseData / ResponseList 中 data 的解析类型
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Clazz {
    Class value();
}
