package brivotor.general.apps.ui.widget.Podcast.util;

import java.util.ArrayList;
import java.util.List;

/**
 * The player's state in memory (CoreApp.sDatabase): the stations of the open podcast, which
 * next and previous move through, the one selected and whether it plays.
 */
public class RadioDatabase {
    public List<Station> stations = new ArrayList<>();
    public Station selectedStation;
    public boolean playing;
}
