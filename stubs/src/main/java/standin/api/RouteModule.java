// API stand-in for tests (not the real server). Start: java -cp <classes>:gson-2.10.1.jar standin.api.ApiServer [port]
package standin.api;

/** A group of routes; list new modules in ApiServer.MODULES. */
public interface RouteModule {
    void register(ApiServer s);
}
