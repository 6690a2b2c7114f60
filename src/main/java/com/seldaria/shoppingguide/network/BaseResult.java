package com.seldaria.shoppingguide.network;

/**
 * The API's answer: a status and the data of the route.
 */
public class BaseResult<T> {
    private int status;
    private T data;

    public int getStatus() {
        return status;
    }

    public T getData() {
        return data;
    }
}
