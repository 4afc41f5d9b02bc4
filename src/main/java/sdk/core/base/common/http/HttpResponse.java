/*
 * Holds a status code and the body text; both are final, so a response cannot change after it is
 * built.
 */
package sdk.core.base.common.http;

public final class HttpResponse {
    private final int statusCode;
    private final String body;

    public HttpResponse(int statusCode, String body) {
        this.statusCode = statusCode;
        this.body = body;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getBody() {
        return body;
    }
}
