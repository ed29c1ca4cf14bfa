/*
 * Annotation for a configuration class that imports OccClientWebBeanRegistrar, which reads these
 * string attributes and turns them into an OccPropertyPlaceholderConfigurer bean definition. The
 * annotated class is also made conditional on CharacterEncodingFilter being on the classpath.
 * Empty defaults leave a setting unset, but the "0" defaults for hotUpdate and autoWired are
 * non-empty, so they are always passed on.
 */
package com.calvatro.swift.occ.client.spring.boot.annotation;

import com.calvatro.swift.occ.client.spring.boot.configuration.OccClientWebBeanRegistrar;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.context.annotation.Import;
import org.springframework.web.filter.CharacterEncodingFilter;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@ConditionalOnClass({ CharacterEncodingFilter.class })
@Import(OccClientWebBeanRegistrar.class)
@Documented
public @interface EnableOccClient {

    // The whole array, including the default {""}, goes to the configurer's pool property without
    // a check.
    String[] pool() default {""};

    // Any non-empty value other than "0" becomes searchType 1; the value must parse as an integer.
    String searchType() default "";

    String[] globalPropFiles() default {""};

    // Parsed with Integer.parseInt, so a non-numeric value fails at registration.
    String order() default "";

    /**
     * 指定特定的log4j2的配置文件，路径为项目的绝对路径，如项目名称为occ-client-test，想要使用resources目录下的log4j2-occ.xml，则填写值为occ-client-test/src/main/resources/log4j2-occ.xml
     * @return
     */
    String appointLog4j2Conf() default "";

    /**
     * 是否开启热更新，默认为false
     * @return
     */
    String hotUpdate() default "0";

    /**
     * 是否开启自动注入，默认为false
     * @return
     */
    String autoWired() default "0";

}
