// Stand-in for the Rong IM SDK (AnnotationNotFoundException) for this build; not Rong code.
package io.rong.imlib;

/** Thrown by RongIM.registerMessageType for a class that cannot serve as a message type. */
public class AnnotationNotFoundException extends Exception {
    private static final long serialVersionUID = 1L;

    public AnnotationNotFoundException() {
        super();
    }

    public AnnotationNotFoundException(String message) {
        super(message);
    }
}
