/*
 * Turns any Throwable from a request into a ResponseThrowable that holds a numeric code and a
 * Chinese message to show. For HTTP errors the code is HTTP_ERROR and the message is chosen by
 * status, and for some statuses it is read from the JSON error body. Network, SSL, parse, timeout
 * and empty-data exceptions map to ERROR constants. BusinessException and ApiException keep their
 * own string code, parsed as an int. A BusinessException with code "401" also opens the login
 * screen, and unclassified exceptions are reported to Bugly.
 */
package com.calrovex.onion.http.exception;

import android.net.ParseException;

import com.google.gson.JsonParseException;
import com.tencent.bugly.crashreport.CrashReport;
import com.calrovex.onion.MyApp;
import com.calrovex.onion.http.response.ErrorResponse;
import com.calrovex.onion.login.LoginActivity;
import com.calrovex.onion.util.GsonUtil;

import java.io.EOFException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;

import okhttp3.ResponseBody;

import org.json.JSONException;

import retrofit2.HttpException;

/**
 * @describe：错误处理
 */

public class ExceptionHandle {
    /**
     * Matched against HttpException.code(); 406 and 600 are handled alongside the standard error
     * statuses.
     */
    private static final int BAD_REQUEST = 400;
    private static final int UNAUTHORIZED = 401;
    private static final int FORBIDDEN = 403;
    private static final int NOT_FOUND = 404;
    private static final int REQUEST_TIMEOUT = 408;
    private static final int INTERNAL_SERVER_ERROR = 500;
    private static final int BAD_GATEWAY = 502;
    private static final int SERVICE_UNAVAILABLE = 503;
    private static final int GATEWAY_TIMEOUT = 504;
    private static final int FAIL_QUEST = 406;
    private static final int ERROR_SERVICE = 600;

    public static ResponseThrowable handleException(Throwable e) {
        ResponseThrowable ex;
        if (e == null) {
            ex = new ResponseThrowable(e, ERROR.HTTP_ERROR);
            ex.message = "系统异常";
        }
        if (e instanceof HttpException) {         //HTTP错误
            HttpException httpException = (HttpException) e;
            ex = new ResponseThrowable(e, ERROR.HTTP_ERROR);
            ResponseBody body;

            // The default label sits mid-switch but still only catches codes without their own
            // case, so 405 gets "网络错误" while 500 still reaches its own case below.
            switch (httpException.code()) {

                case BAD_REQUEST:
                    ex.message = "必传参数不正确";
                    break;

                case UNAUTHORIZED:
                    ex.message = "Token过期或者不合法";
                    break;

                case FORBIDDEN:
                    ex.message = "服务器已经理解请求，但是拒绝执行它";
                    break;
                case NOT_FOUND:
                    ex.message = "服务器异常，请稍后再试";
                    break;
                case REQUEST_TIMEOUT:
                    ex.message = "请求超时";
                    break;
                default:
                    ex.message = "网络错误";
                    break;
                case INTERNAL_SERVER_ERROR:
                case GATEWAY_TIMEOUT:
                    // If the body is missing or cannot be parsed, the exception is caught. Then, or
                    // when the body has no message, the null-to-empty guard at the end sets "".
                    body = httpException.response().errorBody();
                    try {
                        // For 500 and 504 the body is parsed as ErrorResponse; for 406, 502 and
                        // 503 below it is parsed as ApiException.
                        ex.message = GsonUtil.gsonToBean(body.string(), ErrorResponse.class).getMessage();
                    } catch (Exception e1) {
                        e1.printStackTrace();

                    }
                    break;
                // A body whose message is null gets ""; a read or parse failure leaves the message
                // unset and reports the original HttpException e to Bugly, not the parse error e1.
                case FAIL_QUEST:
                case BAD_GATEWAY:
                case SERVICE_UNAVAILABLE:
                    body = httpException.response().errorBody();
                    try {
                        ApiException apiException = GsonUtil.gsonToBean(body.string(), ApiException.class);
                        if (apiException.getMessage() != null) {
                            ex.message = apiException.getMessage();
                        } else {
                            ex.message = "";
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        CrashReport.postCatchedException(e);
                    }
                    break;
                // Status 600 always yields an empty message.
                case ERROR_SERVICE:
                    ex.message = "";


            }
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            // Uses the String constructor, so no cause is attached; the message it stores is
            // replaced at once by the fixed text.
            ex = new ResponseThrowable(e.getMessage(), ERROR.PARSE_ERROR);
            ex.message = "数据解析异常";           //解析异常
            return ex;

        } else if (e instanceof ConnectException) {
            ex = new ResponseThrowable(e, ERROR.NETWORD_ERROR);
            ex.message = "连接失败";
            return ex;
        } else if (e instanceof SSLHandshakeException) {
            ex = new ResponseThrowable(e, ERROR.SSL_ERROR);
            ex.message = "SSL证书验证失败";
            return ex;
        } else if (e instanceof SocketTimeoutException) {
            ex = new ResponseThrowable(e, ERROR.TIMEOUT_ERROR);
            ex.message = "当前网络连接服务器超时，请稍后再试!";
            return ex;

        } else if (e instanceof UnknownHostException) {
            // UnknownHostException and any SSLException other than a handshake failure share
            // TIMEOUT_ERROR and the same text; SSLHandshakeException is a subclass of SSLException
            // and is tested first, so it keeps SSL_ERROR.
            ex = new ResponseThrowable(e, ERROR.TIMEOUT_ERROR);
            ex.message = "网络中断，请检查网络状态！";
            return ex;
        } else if (e instanceof SSLException) {
            ex = new ResponseThrowable(e, ERROR.TIMEOUT_ERROR);
            ex.message = "网络中断，请检查网络状态！";
            return ex;
        } else if (e instanceof EOFException) {//解析no content 错误
            ex = new ResponseThrowable(e, ERROR.PARSE_EmptyERROR);
            ex.message = "解析no content错误";
            return ex;

        } else if (e instanceof NullPointerException) {
            ex = new ResponseThrowable(e, ERROR.PARSE_EmptyERROR);
            ex.message = "数据为空，显示失败";
            return ex;
        } else if (e instanceof BusinessException) {
            // The code must be a numeric string: parseInt throws NumberFormatException on null or
            // non-numeric text, and that exception leaves this method.
            String code = ((BusinessException) e).getCode();
            ex = new ResponseThrowable(e, Integer.parseInt(code));

            // Compared as a string, so code "401" gives ResponseThrowable code 401 and also
            // launches LoginActivity; the result is still returned.
            if (APP_ERROR.LOGIN_PERMISSION_ERROR.equals(code)) {
                LoginActivity.launch(MyApp.getContext(), APP_ERROR.LOGIN_PERMISSION_ERROR);
            }

            ex.message = e.getMessage();
            return ex;
        } else if (e instanceof ApiException) {
            String code = ((ApiException) e).getCode();
            ex = new ResponseThrowable(e, Integer.parseInt(code));

            ex.message = e.getMessage();
            return ex;
        } else if (e instanceof TimeoutException) {
            ex = new ResponseThrowable(e, ERROR.TIMEOUT_ERROR);
            ex.message = "当前网络连接不顺畅，请稍后再试！";
            return ex;

        } else if (e instanceof SocketException) {
            ex = new ResponseThrowable(e, ERROR.UNKNOWN);
            ex.message = "当前网络连接不顺畅，请稍后再试！";
        } else {
            ex = new ResponseThrowable(e, ERROR.UNKNOWN);
            ex.message = "系统未知异常";           //未知错误
            // Only this branch and the failed body parse for 406, 502 and 503 report to Bugly.
            CrashReport.postCatchedException(e);
        }
        // Reached only by the HTTP, SocketException and final branches; for example, a 500 whose
        // body has no message ends up with "".
        if (ex.message == null) {
            ex.message = "";
        }

        return ex;
    }

    /**
     * 约定异常
     */
    public class ERROR {
        /**
         * 未知错误
         */
        static final int UNKNOWN = 1000;
        /**
         * 解析错误
         */
        static final int PARSE_ERROR = 1001;
        /**
         * 网络错误
         */
        static final int NETWORD_ERROR = 1002;
        /**
         * 协议出错
         */
        static final int HTTP_ERROR = 1003;

        /**
         * 证书出错
         */
        static final int SSL_ERROR = 1005;

        /**
         * 连接超时
         */
        static final int TIMEOUT_ERROR = 1006;

        /**
         * 解析no content错误
         */
        static final int PARSE_EmptyERROR = 1007;
    }

    /**
     * LOGIN_PERMISSION_ERROR is a String because it is compared with the BusinessException's
     * String code.
     */
    public class APP_ERROR {
        /**
         * token失效
         */
        static final int TOKEN_INVALID = 5001;

        /**
         * 用户名或密码错误
         */
        static final int LOGIN_ERROR = 5007;

        /**
         * 权限过期
         */
        static final String LOGIN_PERMISSION_ERROR = "401";


    }


    /**
     * code is either an ERROR constant or a code sent by the server; message is a separate public
     * field holding the text to show, not what getMessage() returns.
     */
    public static class ResponseThrowable extends Exception {
        public int code;
        public String message;

        ResponseThrowable(Throwable throwable, int code) {
            // Stores the original exception as the cause, so getMessage() returns the cause's
            // text, not the message field.
            super(throwable);
            this.code = code;
        }

        ResponseThrowable(String message, int code) {
            this.code = code;
            this.message = message;
        }
    }
}
