package com.lanvonia.lanvonia.api2;

/**
 * Login state shared between the login screens and the login answer.
 */
public class LoginFlags {
    /** True while a login request is on its way. */
    public static volatile boolean loginInProgress = false;
}
