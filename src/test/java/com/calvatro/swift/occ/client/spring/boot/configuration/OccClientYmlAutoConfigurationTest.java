/*
 * Checks the property-driven path. With auto-configuration on, com.calvatro.swift.* properties
 * decide whether the configurer is registered under its fully qualified class name and how it is
 * set up. A pool that is missing or "false" must register nothing, and a non-integer hotUpdate
 * must abort startup.
 */
package com.calvatro.swift.occ.client.spring.boot.configuration;

import com.calvatro.swift.occ.client.spring.OccPropertyPlaceholderConfigurer;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.test.context.runner.ApplicationContextRunner;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.NestedExceptionUtils;

import static org.assertj.core.api.Assertions.assertThat;

class OccClientYmlAutoConfigurationTest {

    /**
     * The configurer is looked up by this bean name, so the auto-configuration has to register it
     * under exactly the class's qualified name.
     */
    private static final String NAME = "com.calvatro.swift.occ.client.spring.OccPropertyPlaceholderConfigurer";

    /**
     * ApplicationContextRunner is immutable, so each withPropertyValues or withUserConfiguration
     * call below makes a new runner and no test changes another's setup.
     */
    private final ApplicationContextRunner runner = new ApplicationContextRunner()
            .withUserConfiguration(AutoConfigured.class);

    @Test
    void poolPropertyRegistersTheConfigurer() {
        runner.withUserConfiguration(Greeting.class)
                .withPropertyValues("com.calvatro.swift.pool=test", "com.calvatro.swift.order=5",
                        "com.calvatro.swift.globalPropFiles=a.properties", "com.calvatro.swift.hotUpdate=1")
                .run(context -> {
                    // The order property "5" reaches the configurer as the integer 5.
                    assertThat(context.getBean(NAME, OccPropertyPlaceholderConfigurer.class).getOrder()).isEqualTo(5);
                    assertThat(context.getBean(Greeting.class).greeting).isEqualTo("hello from the pool");
                });
    }

    @Test
    void missingOrFalsePoolRegistersNoConfigurer() {
        runner.run(context -> assertThat(context).doesNotHaveBean(NAME));
        // The literal value "false" for pool is treated like an absent pool.
        runner.withPropertyValues("com.calvatro.swift.pool=false")
                .run(context -> assertThat(context).doesNotHaveBean(NAME));
    }

    @Test
    void nonIntegerHotUpdateFailsStartup() {
        // A hotUpdate of "true" is not an integer, so its conversion fails during startup.
        runner.withPropertyValues("com.calvatro.swift.pool=test", "com.calvatro.swift.hotUpdate=true")
                .run(context -> assertThat(NestedExceptionUtils.getMostSpecificCause(context.getStartupFailure()))
                        .isInstanceOf(NumberFormatException.class));
    }

    @Configuration
    @EnableAutoConfiguration
    static class AutoConfigured {
    }

    static class Greeting {
        @Value("${greeting}")
        String greeting;
    }
}
