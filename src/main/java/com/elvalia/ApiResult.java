/*
 * Carries the outcome of a call: a success flag, a numeric code, an optional message and a typed
 * payload set after construction. The shared static instances below are all built through the
 * status constructor.
 */
package com.elvalia;

public final class ApiResult<T> {

    private boolean success;
    private String message;
    private int code;
    private T data;

    public static ApiResult RESULT_10000 = new ApiResult(10000);
    public static ApiResult RESULT_10002 = new ApiResult(10002);
    public static ApiResult RESULT_10003 = new ApiResult(10003);
    public static ApiResult RESULT_10005 = new ApiResult(10005);
    public static ApiResult RESULT_10008 = new ApiResult(10008);


    /**
     * Success holds only for status 200; for 10002, success is false and code keeps 10002.
     */
    public ApiResult(int status){
         this.success = (status == 200);
         this.code = status;
    }

    public ApiResult(boolean success, int code){
        this.success = success;
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }

    public void setMessage(String msg) {
        this.message = msg;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setData(T data) {
        this.data = data;
    }
}
