/*
 * Registers one OccPropertyPlaceholderConfigurer bean definition for each class that carries
 * @EnableOccClient. It reads each annotation attribute as a string array and adds a property value
 * only when the first element is non-empty. The value is either converted, as with searchType and
 * order, or passed as is. Values are set as bean property values, so Spring converts and applies
 * them when it creates the configurer.
 */
package com.calvatro.swift.occ.client.spring.boot.configuration;

import com.calvatro.swift.occ.client.spring.OccPropertyPlaceholderConfigurer;
import com.calvatro.swift.occ.client.spring.boot.annotation.EnableOccClient;
import com.calvatro.swift.occ.client.spring.boot.utils.CommUtils;

import org.springframework.beans.factory.support.BeanDefinitionBuilder;
import org.springframework.beans.factory.support.BeanDefinitionReaderUtils;
import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.springframework.context.annotation.ImportBeanDefinitionRegistrar;
import org.springframework.core.annotation.AnnotationAttributes;
import org.springframework.core.type.AnnotationMetadata;
import org.springframework.util.StringUtils;

public class OccClientWebBeanRegistrar implements ImportBeanDefinitionRegistrar {

    @Override
    public void registerBeanDefinitions(AnnotationMetadata annotationMetadata,
                                        BeanDefinitionRegistry beanDefinitionRegistry) {
        // getStringArray wraps a single String attribute such as searchType into a one-element
        // array, so every attribute is checked through its element zero.
        String[] pool =
                getAnnotationAttributesValue(annotationMetadata, "pool");
        String[] searchTypes =
                getAnnotationAttributesValue(annotationMetadata, "searchType");
        String[] globalPropFiles =
                getAnnotationAttributesValue(annotationMetadata, "globalPropFiles");
        String[] order =
                getAnnotationAttributesValue(annotationMetadata, "order");
        String[] appointLog4j2Conf =
                getAnnotationAttributesValue(annotationMetadata, "appointLog4j2Conf");
        String[] hotUpdate =
                getAnnotationAttributesValue(annotationMetadata, "hotUpdate");

        String[] autoWired =
                getAnnotationAttributesValue(annotationMetadata, "autoWired");


        BeanDefinitionBuilder beanDefinitionBuilder = BeanDefinitionBuilder.rootBeanDefinition(OccPropertyPlaceholderConfigurer.class);
        // Only the first element is used and split on commas: "a.properties,b.properties" gives a
        // set of two names, and a repeated name collapses to one entry.
        if(globalPropFiles != null && globalPropFiles.length > 0 && !StringUtils.isEmpty(globalPropFiles[0])){
            beanDefinitionBuilder.getBeanDefinition().getPropertyValues()
                    .add("globalPropFiles", CommUtils.ArrayToSet(globalPropFiles[0].split(",")));
        }
        // The value is reduced to a flag: "2" sets searchType 1, "0" sets nothing, and "x" throws
        // NumberFormatException during registration.
        if(searchTypes != null && searchTypes.length > 0  && !StringUtils.isEmpty(searchTypes[0]) && Integer.parseInt(searchTypes[0]) != 0)
            beanDefinitionBuilder.getBeanDefinition().getPropertyValues()
                    .add("searchType", 1);
        // Parsed to an int here, so a bad value stops the context before the bean exists.
        if(order != null && order.length > 0 && !StringUtils.isEmpty(order[0]))
            beanDefinitionBuilder.getBeanDefinition().getPropertyValues()
                    .add("order", Integer.parseInt(order[0]));
        // The whole array is added rather than its first element; Spring converts it to the
        // property's type when the bean is created.
        if(appointLog4j2Conf != null && appointLog4j2Conf.length > 0 && !StringUtils.isEmpty(appointLog4j2Conf[0]))
            beanDefinitionBuilder.getBeanDefinition().getPropertyValues()
                    .add("appointLog4j2Conf", appointLog4j2Conf);
        // The annotation default "0" is non-empty, so hotUpdate is always set.
        if(hotUpdate != null && hotUpdate.length > 0 && !StringUtils.isEmpty(hotUpdate[0]))
                beanDefinitionBuilder.getBeanDefinition().getPropertyValues()
                        .add("hotUpdate", hotUpdate);
        if(autoWired != null && autoWired.length > 0 && !StringUtils.isEmpty(autoWired[0]))
                beanDefinitionBuilder.getBeanDefinition().getPropertyValues()
                        .add("autoWired", autoWired);
        // Added without a check, so the default {""} reaches the bean as well.
        beanDefinitionBuilder.getBeanDefinition().getPropertyValues()
                .add("pool", pool);

        // A generated name means each annotated class registers its own definition and no two
        // collide by name.
        BeanDefinitionReaderUtils.registerWithGeneratedName(
                beanDefinitionBuilder.getBeanDefinition(), beanDefinitionRegistry);
    }

    /**
     * Rebuilds the attribute map from the metadata on every call, once for each of the seven
     * attributes.
     */
    private String[] getAnnotationAttributesValue(
            AnnotationMetadata annotationMetadata,String attributName) {
        AnnotationAttributes annotationAttributes = AnnotationAttributes.fromMap(
                annotationMetadata.getAnnotationAttributes(EnableOccClient.class.getName()));
        return annotationAttributes.getStringArray(attributName);
    }

}
