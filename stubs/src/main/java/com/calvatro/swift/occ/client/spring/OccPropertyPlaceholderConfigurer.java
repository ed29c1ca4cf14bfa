/*
 * Loads the superclass's own sources first, then each non-empty comma-separated pool file, then
 * each global file; a key in a later file replaces the same key from an earlier one.
 */
package com.calvatro.swift.occ.client.spring;

import java.io.IOException;
import java.util.Collections;
import java.util.Properties;
import java.util.Set;

import org.springframework.context.support.PropertySourcesPlaceholderConfigurer;
import org.springframework.core.Ordered;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.support.PropertiesLoaderUtils;
import org.springframework.util.StringUtils;

/**
 * Stand-in for the OCC client's configurer: the pools are read from the classpath, as
 * occ/&lt;name&gt;.properties, in place of the config center. Hot update, auto-wiring and the log4j2
 * set-up are the OCC client's own work; their settings are only kept and logged.
 */
public class OccPropertyPlaceholderConfigurer extends PropertySourcesPlaceholderConfigurer {

    private String pool;

    private Integer searchType;

    private Set<String> globalPropFiles = Collections.emptySet();

    private String appointLog4j2Conf;

    private Integer hotUpdate;

    private Integer autoWired;

    public OccPropertyPlaceholderConfigurer() {
        setOrder(Ordered.HIGHEST_PRECEDENCE);
    }

    @Override
    protected void loadProperties(Properties props) throws IOException {
        super.loadProperties(props);
        logger.info("OCC client: pool=" + pool + ", searchType=" + searchType + ", globalPropFiles="
                + globalPropFiles + ", appointLog4j2Conf=" + appointLog4j2Conf + ", hotUpdate=" + hotUpdate
                + ", autoWired=" + autoWired);
        for (String name : StringUtils.commaDelimitedListToStringArray(pool)) {
            if (!name.isEmpty())
                PropertiesLoaderUtils.fillProperties(props, new ClassPathResource("occ/" + name + ".properties"));
        }
        for (String file : globalPropFiles)
            PropertiesLoaderUtils.fillProperties(props, new ClassPathResource(file));
    }

    public void setPool(String pool) {
        this.pool = pool;
    }

    public void setSearchType(Integer searchType) {
        this.searchType = searchType;
    }

    public void setGlobalPropFiles(Set<String> globalPropFiles) {
        this.globalPropFiles = globalPropFiles;
    }

    public void setAppointLog4j2Conf(String appointLog4j2Conf) {
        this.appointLog4j2Conf = appointLog4j2Conf;
    }

    public void setHotUpdate(Integer hotUpdate) {
        this.hotUpdate = hotUpdate;
    }

    public void setAutoWired(Integer autoWired) {
        this.autoWired = autoWired;
    }
}
