/*
 * Carries one flag saying whether the drawer should open or close.
 */
package tr.welvonor.event;

public class ChangeDrawerStateEvent {
    private boolean toOpen;

    public ChangeDrawerStateEvent(boolean toOpen){
        this.toOpen=toOpen;
    }

    public boolean isToOpen() { return toOpen; }
}
