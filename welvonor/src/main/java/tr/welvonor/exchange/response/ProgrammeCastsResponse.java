/*
 * Carries a list of programme cast models as a PROGRAMME_CASTS-typed API response, built either
 * from a fetched list with its request code and success flag or from a Throwable.
 */
package tr.welvonor.exchange.response;

import java.util.List;

import tr.welvonor.exchange.base.ApiResponse;
import tr.welvonor.exchange.model.ProgrammeCastModel;

public class ProgrammeCastsResponse extends ApiResponse {
    public static final Type type = Type.PROGRAMME_CASTS;

    private List<ProgrammeCastModel> response;

    public ProgrammeCastsResponse(List<ProgrammeCastModel> listResponse, int requestCode, boolean isSuccess) {
        super(type, requestCode, isSuccess);

        this.response = listResponse;
    }

    /**
     * The list stays null here.
     */
    public ProgrammeCastsResponse(Throwable t) {
        super(type, t);
    }

    public List<ProgrammeCastModel> getProgrammeCastList() {
        return response;
    }
}
