// API stand-in for tests (not the real server). Start: java -cp <classes>:gson-2.10.1.jar standin.api.ApiServer [port]
package standin.api;

/**
 * One API path. The returned object becomes "data" (code 200, message "ok"); throw ApiFail for other codes.
 * A returned FilePart is sent as it is (its content type and bytes), without the envelope.
 */
@FunctionalInterface
public interface Route {
    Object handle(Call call) throws ApiFail;
}
