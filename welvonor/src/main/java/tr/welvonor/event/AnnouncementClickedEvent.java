package tr.welvonor.event;

/**
 * Carries the clicked announcement's page index, external value and title exactly as given.
 */
public class AnnouncementClickedEvent {
    private String external;
    private int pageIndex;
    private String title;

    public AnnouncementClickedEvent (int pageIndex,String external,String title){
        this.external= external;
        this.pageIndex=pageIndex;
        this.title=title;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public String getExternal() {
        return external;
    }

    public String getTitle() {
        return title;
    }
}
