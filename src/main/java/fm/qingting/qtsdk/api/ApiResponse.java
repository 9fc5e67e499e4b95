package fm.qingting.qtsdk.api;

/**
 * The envelope of every QingTing open API answer: errorno 0 and the data, or an errorno and its
 * message.
 */
public class ApiResponse<T> {

    private int errorno;
    private String errormsg;
    private T data;

    public int getErrorno() {
        return errorno;
    }

    public String getErrormsg() {
        return errormsg;
    }

    public T getData() {
        return data;
    }
}
