// API stand-in for tests (not the real server). Start: java -cp <classes>:gson-2.10.1.jar standin.api.ApiServer [port]
package standin.api;

/** A file part of a multipart/form-data request. */
public record FilePart(String filename, String contentType, byte[] bytes) {
}
