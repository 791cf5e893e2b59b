/*
 * Carries one fragment tag string, stored and returned unchanged, possibly null.
 */
package tr.welvonor.event;

public class FragmentShownEvent {
    private String fragmentTag;

    public FragmentShownEvent(String fragmentTag){
        this.fragmentTag = fragmentTag;
    }

    public String getFragmentTag() {
        return fragmentTag;
    }
}
