// Stand-in for the com.jaydenxiao.common.baserx.ApiException library class: unchecked error carrying the server's message.
package com.jaydenxiao.common.baserx;

public class ApiException extends RuntimeException {
    public ApiException(String msg) {
        super(msg);
    }
}
