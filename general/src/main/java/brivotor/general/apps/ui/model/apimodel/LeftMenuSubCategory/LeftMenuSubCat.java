package brivotor.general.apps.ui.model.apimodel.LeftMenuSubCategory;

/**
 * One sub category list of the left menu payload; no screen reads it yet.
 */
public class LeftMenuSubCat {
}
