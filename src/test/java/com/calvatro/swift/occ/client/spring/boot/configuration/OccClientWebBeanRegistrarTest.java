/*
 * Checks what @EnableOccClient puts in the context. One passing case checks three things: a single
 * OccPropertyPlaceholderConfigurer is registered, its bean definition holds the annotation's
 * string attributes converted to typed values, and @Value placeholders are filled from the named
 * pool. Two failing cases give a non-integer searchType or order and expect context startup to
 * fail with a NumberFormatException as the root cause.
 */
package com.calvatro.swift.occ.client.spring.boot.configuration;

import com.calvatro.swift.occ.client.spring.OccPropertyPlaceholderConfigurer;
import com.calvatro.swift.occ.client.spring.boot.annotation.EnableOccClient;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.boot.test.context.runner.ApplicationContextRunner;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.NestedExceptionUtils;

import static org.assertj.core.api.Assertions.assertThat;

class OccClientWebBeanRegistrarTest {

    @Test
    void annotationRegistersOneConfigurerThatResolvesFromThePool() {
        // The expected greeting has to come from the test pool, because nothing else in this
        // context defines it.
        new ApplicationContextRunner().withUserConfiguration(Annotated.class).run(context -> {
            assertThat(context.getBean(Annotated.class).greeting).isEqualTo("hello from the pool");
            // Exactly one name is expected, so enabling the client must not leave a second
            // configurer of this type in the context.
            String[] names = context.getBeanNamesForType(OccPropertyPlaceholderConfigurer.class);
            assertThat(names).hasSize(1);
            // The order attribute "3" arrives as the integer 3 on the created configurer.
            assertThat(context.getBean(OccPropertyPlaceholderConfigurer.class).getOrder()).isEqualTo(3);
            BeanDefinition definition = context.getBeanFactory().getBeanDefinition(names[0]);
            assertThat(definition.getPropertyValues().get("searchType")).isEqualTo(1);
            // The comma-separated attribute "a.properties,b.properties" is split into a set of two
            // file names.
            assertThat(definition.getPropertyValues().get("globalPropFiles"))
                    .isEqualTo(new HashSet<>(Arrays.asList("a.properties", "b.properties")));
        });
    }

    @Test
    void nonIntegerSearchTypeOrOrderFailsStartup() {
        // Each bad configuration gets its own fresh context. getMostSpecificCause unwraps the bean
        // creation exceptions down to the parse failure.
        for (Class<?> config : new Class<?>[] {BadSearchType.class, BadOrder.class})
            new ApplicationContextRunner().withUserConfiguration(config).run(context ->
                    assertThat(NestedExceptionUtils.getMostSpecificCause(context.getStartupFailure()))
                            .isInstanceOf(NumberFormatException.class));
    }

    @Configuration
    @EnableOccClient(pool = "test", searchType = "7", globalPropFiles = "a.properties,b.properties", order = "3")
    static class Annotated {
        @Value("${greeting}")
        String greeting;
    }

    @Configuration
    @EnableOccClient(pool = "test", searchType = "one")
    static class BadSearchType {
    }

    @Configuration
    @EnableOccClient(pool = "test", order = "first")
    static class BadOrder {
    }
}
