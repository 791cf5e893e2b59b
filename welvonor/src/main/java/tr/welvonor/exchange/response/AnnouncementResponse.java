/*
 * Carries a list of announcement models as an ANNOUNCEMENT-typed API response; one constructor
 * takes the list with its request code and success flag, the other a Throwable.
 */
package tr.welvonor.exchange.response;

import java.util.List;

import tr.welvonor.exchange.base.ApiResponse;
import tr.welvonor.exchange.model.AnnouncementModel;

public class AnnouncementResponse extends ApiResponse {
    public static final Type type = Type.ANNOUNCEMENT;

    private List<AnnouncementModel> response;

    public AnnouncementResponse(List<AnnouncementModel> list, int requestCode, boolean isSuccess) {
        super(type, requestCode, isSuccess);

        this.response = list;
    }

    /**
     * The list stays null on this path.
     */
    public AnnouncementResponse(Throwable t) {
        super(type, t);
    }

    public List<AnnouncementModel> getAnnouncementList() {
        return response;
    }
}
