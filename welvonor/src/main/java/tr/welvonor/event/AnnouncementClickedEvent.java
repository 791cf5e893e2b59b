package tr.welvonor.event;

/**
 * Carries the clicked announcement's page index and external value exactly as given.
 */
public class AnnouncementClickedEvent {
    private String external;
    private int pageIndex;

    public AnnouncementClickedEvent (int pageIndex,String external){
        this.external= external;
        this.pageIndex=pageIndex;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public String getExternal() {
        return external;
    }
}
