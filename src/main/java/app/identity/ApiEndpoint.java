package app.identity;

/**
 * An API endpoint, which gives its path.
 */
public abstract class ApiEndpoint {
    public abstract String setUrl();
}
