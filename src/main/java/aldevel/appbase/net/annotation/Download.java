/*
 * Runtime-retained on methods; an empty default value means the address must come from a parameter
 * instead.
 */
package aldevel.appbase.net.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 下载文件，value 为下载地址（也可由 DownloadParam 参数给出）
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Download {
    String value() default "";
}
