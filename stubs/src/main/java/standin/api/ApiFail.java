// API stand-in for tests (not the real server). Start: java -cp <classes>:gson-2.10.1.jar standin.api.ApiServer [port]
package standin.api;

/** Ends a route with the given envelope code and message, data null (HTTP 200 unless given). */
public class ApiFail extends RuntimeException {
    public static final int NOT_LOGGED_IN = 201, PARAM_ERROR = 202, ALERT = 203, ERROR = 204, BUSY = 205,
            NOT_BOUND = 209, GROUP_FULL = 301, ALREADY_JOINED = 302, KICKED = 303;

    private static final long serialVersionUID = 1L;

    public final int code;
    /** HTTP status of the answer, e.g. 404 for an item that does not exist. */
    public final int httpStatus;

    public ApiFail(int code, String message) {
        this(code, message, 200);
    }

    public ApiFail(int code, String message, int httpStatus) {
        super(message);
        this.code = code;
        this.httpStatus = httpStatus;
    }
}
