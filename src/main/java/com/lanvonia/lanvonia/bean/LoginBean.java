/*
 * Extra login data: a registration flag that starts at 0, app info from the server, and a lesson
 * count.
 */
package com.lanvonia.lanvonia.bean;

import java.io.Serializable;

public class LoginBean implements Serializable {
    public int is_registering;

    public AppInfoMap appInfoMap;

    public LoginBean(){

        is_registering = 0;
    }

    public int lessonBsAmount;
}
