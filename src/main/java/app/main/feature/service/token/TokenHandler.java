package app.main.feature.service.token;

/** Takes the consent token that a confirm dialog hands on. */
public interface TokenHandler {
    void handleToken(String token);
}
