package app.cache.worker.store.net;

/** An HTTP answer: its body, empty when the request failed. */
public class Response {
    private final String body;

    public Response(String body) {
        this.body = body;
    }

    public String getBody() {
        return body;
    }
}
