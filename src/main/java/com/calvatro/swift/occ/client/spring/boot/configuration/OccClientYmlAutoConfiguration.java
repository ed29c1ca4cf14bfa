/*
 * Builds an OccPropertyPlaceholderConfigurer from com.calvatro.swift.* environment properties as
 * an alternative to the annotation route. Each property that is present and non-empty is copied
 * onto the configurer through its setter. Numeric settings are parsed with Integer.parseInt, and
 * globalPropFiles is split on commas into a set.
 */
package com.calvatro.swift.occ.client.spring.boot.configuration;

import com.calvatro.swift.occ.client.spring.OccPropertyPlaceholderConfigurer;
import com.calvatro.swift.occ.client.spring.boot.utils.CommUtils;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.EnvironmentAware;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.env.Environment;
import org.springframework.util.StringUtils;

/**
 * Active only when com.calvatro.swift.pool is set and not "false"; otherwise no configurer is
 * built from properties.
 */
@Configuration
@EnableConfigurationProperties
@ConditionalOnProperty(prefix = "com.calvatro.swift",name = "pool",matchIfMissing = false)
public class OccClientYmlAutoConfiguration implements EnvironmentAware {
    /**
     * Filled both by field injection and by setEnvironment below; either one makes it available
     * before init runs.
     */
    @Autowired
    private Environment environment;


    /**
     * The bean gets a fixed name, the configurer's fully qualified class name, instead of a
     * generated one.
     */
    @Bean(name = "com.calvatro.swift.occ.client.spring.OccPropertyPlaceholderConfigurer")
    public OccPropertyPlaceholderConfigurer init() {
        OccPropertyPlaceholderConfigurer conf = new OccPropertyPlaceholderConfigurer();
        String pool = environment.getProperty("com.calvatro.swift.pool");
        String searchType = environment.getProperty("com.calvatro.swift.searchType");
        String globalPropFiles = environment.getProperty("com.calvatro.swift.globalPropFiles");
        String order = environment.getProperty("com.calvatro.swift.order");
        String appointLog4j2Conf = environment.getProperty("com.calvatro.swift.appointLog4j2Conf");
        String hotUpdate = environment.getProperty("com.calvatro.swift.hotUpdate");
        String autoWired = environment.getProperty("com.calvatro.swift.autoWired");
        if(!StringUtils.isEmpty(pool))
            conf.setPool(pool);
        // Unlike the annotation route, the parsed number is stored as is; "2" stays 2, and a
        // non-numeric value throws at startup.
        if(!StringUtils.isEmpty(searchType)){
            conf.setSearchType(Integer.parseInt(searchType));
        }
        // For example, "a.properties, b.properties" splits into "a.properties" and "
        // b.properties"; the space is kept because the parts are not trimmed.
        if(!StringUtils.isEmpty(globalPropFiles)){
            conf.setGlobalPropFiles(CommUtils.ArrayToSet(globalPropFiles.split(",")));
        }
        if(!StringUtils.isEmpty(order))
            conf.setOrder(Integer.parseInt(order));
        if(!StringUtils.isEmpty(appointLog4j2Conf))
            conf.setAppointLog4j2Conf(appointLog4j2Conf);
        // hotUpdate and autoWired take integers such as "1"; when a property is absent, the
        // configurer keeps its own default.
        if(!StringUtils.isEmpty(hotUpdate))
            conf.setHotUpdate(Integer.parseInt(hotUpdate));
        if(!StringUtils.isEmpty(autoWired))
            conf.setAutoWired(Integer.parseInt(autoWired));

        return conf;
    }

    @Override
    public void setEnvironment(Environment environment) {
        this.environment = environment;
    }
}
