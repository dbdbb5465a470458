package app.net.http.core;

/**
 * What went wrong with a request: a message and, when there is one, the detail behind it.
 */
public class ErrorInfo {

    private final String message;
    private final String detail;

    public ErrorInfo(String message, String detail) {
        this.message = message;
        this.detail = detail;
    }

    public String getMessage() {
        return message;
    }

    public String getDetail() {
        return detail;
    }
}
