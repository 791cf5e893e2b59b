/*
 * Describes one optional menu entry by a status flag, a title and a URL. The flag is primitive, so
 * it reads false until setStatus is called.
 */
package tr.welvonor.exchange.model.config;

public class ExtraMenuItem {
    private boolean Status;
    private String Title;
    private String URL;

    public boolean isStatus() {
        return Status;
    }

    public void setStatus(boolean status) {
        Status = status;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }
}
