/*
 * Carries the index of the newly selected day tab in the TV guide.
 */
package tr.welvonor.event;

public class TVGuideTabChangedEvent {
    private int selectedDayIndex;
    public TVGuideTabChangedEvent(int selectedDayIndex){
        this.selectedDayIndex = selectedDayIndex;
    }

    public int getSelectedDayIndex() {
        return selectedDayIndex;
    }
}
