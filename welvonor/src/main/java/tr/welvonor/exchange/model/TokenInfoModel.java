package tr.welvonor.exchange.model;

/**
 * Reply of the token info service: the stream URL to use, the client's IP and how many seconds a
 * ticket stays valid. Status is false and Second 0 when absent.
 */
public class TokenInfoModel {
    private boolean Status;
    private String Url;
    private String Ip;
    private int Second;

    public boolean isStatus() {
        return Status;
    }

    public String getUrl() {
        return Url;
    }

    public String getIp() {
        return Ip;
    }

    public int getSecond() {
        return Second;
    }
}
