/*
 * Supplies a fixed relative path, "/api/user/identification", by overriding the ApiEndpoint method
 * setUrl.
 */
package app.identity;

public class IdentificationUrl extends ApiEndpoint {
    @Override
    public String setUrl() {
        return "/api/user/identification";
    }
}
