package com.lanlevio.people.movement.model;

/**
 * The server's reply; msg carries its result text.
 */
public class BaseResult {
    private String msg;

    public String getMsg() {
        return msg;
    }
}
