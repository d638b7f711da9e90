/*
 * Three log severities, declared from ERROR through WARN to INFO.
 */
package com.pingan.cardear.module.logan.model;

public enum LogLevel {
    ERROR, WARN, INFO
}
