/*
 * Wraps a single URL string with a getter and a setter and no validation.
 */
package tr.welvonor.exchange.model.config;

public class APlus {

    private String URL;

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

}
