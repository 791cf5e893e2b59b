/*
 * Holds four values (a success flag, a URL string, an integer time and an IP string) behind plain
 * getters and setters, with no checks or derived state.
 */
package tr.welvonor.exchange.model.TokenVideo;

public class Data {
    private boolean Success;
    private String Url;
    /**
     * Primitive int, so an unset time reads as 0 rather than null.
     */
    private int Time;
    private String IP;

    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean success) {
        Success = success;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public int getTime() {
        return Time;
    }

    public void setTime(int time) {
        Time = time;
    }

    public String getIP() {
        return IP;
    }

    public void setIP(String IP) {
        this.IP = IP;
    }
}
