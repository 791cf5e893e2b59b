/*
 * Carries one flag: show the main loading panel when true, hide otherwise.
 */
package tr.welvonor.event;

public class MainLoadingPanelEvent {

    private boolean setVisible;

    public MainLoadingPanelEvent(boolean setVisible){
        this.setVisible = setVisible;
    }

    public boolean shouldSetVisible(){
        return setVisible;
    }

}
