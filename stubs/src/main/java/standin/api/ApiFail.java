// API stand-in for tests (not the real server). Start: java -cp <classes>:gson-2.10.1.jar standin.api.ApiServer [port]
package standin.api;

/** Ends a route with the given envelope code and message, and data (null unless given); HTTP 200 unless given. */
public class ApiFail extends RuntimeException {
    public static final int NOT_LOGGED_IN = 201, PARAM_ERROR = 202, ALERT = 203, ERROR = 204, BUSY = 205,
            NOT_BOUND = 209, GROUP_FULL = 301, ALREADY_JOINED = 302, KICKED = 303;

    private static final long serialVersionUID = 1L;

    public final int code;
    public final Object data;
    /** HTTP status of the answer, e.g. 404 for an item that does not exist. */
    public final int httpStatus;

    public ApiFail(int code, String message) {
        this(code, message, null);
    }

    public ApiFail(int code, String message, Object data) {
        this(code, message, data, 200);
    }

    public ApiFail(int code, String message, int httpStatus) {
        this(code, message, null, httpStatus);
    }

    private ApiFail(int code, String message, Object data, int httpStatus) {
        super(message);
        this.code = code;
        this.data = data;
        this.httpStatus = httpStatus;
    }
}
