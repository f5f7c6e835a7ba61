package app.sync;

/**
 * A login or sync answer that could not be stored; the message is shown to the user.
 */
public class SyncException extends Exception {
    public SyncException(String message) {
        super(message);
    }
}
