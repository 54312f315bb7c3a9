package com.syteza.apiv3.client.domain;

/**
 * One colour option the server offers: its name and its hex RGB value ("#RRGGBB").
 */
public class Color {

    private String name;

    private String hex;

    public String getName() {
        return name;
    }

    public String getHex() {
        return hex;
    }
}
