package fm.qingting.qtsdk;

/**
 * An error of the QingTing SDK: a message and a code (the codes are in QTConstant, or the
 * server's errorno).
 */
public class QTException extends Exception {

    private int code;

    public QTException(String message, int code) {
        super(message);
        this.code = code;
    }

    /** Wraps a failure; a QTException keeps its code. */
    public QTException(Throwable cause) {
        super(cause == null ? null : cause.getMessage(), cause);
        if (cause instanceof QTException) {
            this.code = ((QTException) cause).code;
        }
    }

    public int getCode() {
        return code;
    }
}
