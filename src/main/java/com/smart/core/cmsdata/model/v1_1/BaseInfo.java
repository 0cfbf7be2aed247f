package com.smart.core.cmsdata.model.v1_1;

import java.io.Serializable;

/**
 * What every answer of the server carries: status (1 = success) and a message.
 */
public class BaseInfo implements Serializable {

    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
