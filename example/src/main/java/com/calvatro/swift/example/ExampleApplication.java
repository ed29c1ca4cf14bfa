/*
 * Starts a Spring Boot application that prints the resolved greeting property once startup
 * finishes. Under the annotation profile, a nested configuration also enables the OCC client for
 * the demo pool, with the search type, order and hot update settings given as strings.
 */
package com.calvatro.swift.example;

import com.calvatro.swift.occ.client.spring.boot.annotation.EnableOccClient;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.CommandLineRunner;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Profile;

@SpringBootApplication
public class ExampleApplication {

    public static void main(String[] args) {
        SpringApplication.run(ExampleApplication.class, args);
    }

    /**
     * The greeting placeholder is resolved when this bean is created, so an undefined greeting
     * fails startup before the runner can print anything.
     */
    @Bean
    public CommandLineRunner printGreeting(@Value("${greeting}") String greeting) {
        return args -> System.out.println(greeting);
    }

    /**
     * This class is loaded only when the annotation profile is active; otherwise no OCC client is
     * enabled here.
     */
    @Configuration
    @Profile("annotation")
    @EnableOccClient(pool = "demo", searchType = "1", order = "5", hotUpdate = "1")
    static class AnnotationConfig {
    }
}
