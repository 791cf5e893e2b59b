/*
 * Carries programme teaser models as a PROGRAMME_TEASERS-typed API response, together with the
 * category reference they were requested for.
 */
package tr.welvonor.exchange.response;

import java.util.List;

import tr.welvonor.exchange.base.ApiResponse;
import tr.welvonor.exchange.model.TeaserModel;

public class TeaserResponse extends ApiResponse {
    public static final Type type = Type.PROGRAMME_TEASERS;

    private TeaserModel.CategoryRef categoryRef;

    private List<TeaserModel> response;

    public TeaserResponse(TeaserModel.CategoryRef categoryRef, List<TeaserModel> response, int requestCode, boolean isSuccess) {
        super(type, requestCode, isSuccess);
        this.categoryRef = categoryRef;
        this.response = response;
    }

    /**
     * The category reference is kept even on failure, so a caller can tell which category's
     * request failed; the teaser list stays null.
     */
    public TeaserResponse(Throwable t, TeaserModel.CategoryRef categoryRef) {
        super(type, t);
        this.categoryRef = categoryRef;
    }

    public List<TeaserModel> getTeasers() {
        return response;
    }

    public TeaserModel.CategoryRef getCategoryRef() {
        return categoryRef;
    }
}
