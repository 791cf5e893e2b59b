/*
 * Carries the list of home category models as a HOME_CATEGORY-typed API response, built either
 * from a fetched list or from a Throwable.
 */
package tr.welvonor.exchange.response;

import java.util.List;

import tr.welvonor.exchange.base.ApiResponse;
import tr.welvonor.exchange.model.HomeCategoryModel;

public class HomeCategoryListResponse extends ApiResponse {
    public static final Type type = Type.HOME_CATEGORY;

    private List<HomeCategoryModel> response;

    public HomeCategoryListResponse(List<HomeCategoryModel> listResponse, int requestCode, boolean isSuccess) {
        super(type, requestCode, isSuccess);

        this.response = listResponse;
    }

    /**
     * No list is stored, so getHomeCategoryList returns null rather than an empty list.
     */
    public HomeCategoryListResponse(Throwable t) {
        super(type, t);
    }

    public List<HomeCategoryModel> getHomeCategoryList() {
        return response;
    }
}
