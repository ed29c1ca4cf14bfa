/*
 * Copies a string array into a HashSet, dropping duplicates and element order.
 */
package com.calvatro.swift.occ.client.spring.boot.utils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class CommUtils {
    public static Set<String> ArrayToSet(String[] strArray){
        return new HashSet<>(Arrays.asList(strArray));
    }
}
