package brivotor.general.apps.ui.model.apimodel.ComGridNewsV2;

/**
 * A style part of a grid widget that Params carries; no screen reads it yet.
 */
public class NewsTitle {
}
