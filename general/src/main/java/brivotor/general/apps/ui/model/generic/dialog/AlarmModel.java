package brivotor.general.apps.ui.model.generic.dialog;

/**
 * A reminder for a programme: its title, start time ("yyyy-MM-dd'T'HH:mm:ss"), image and the id
 * under which the alarm is scheduled.
 */
public class AlarmModel {

    private int alarmId;
    private final String title;
    private final String time;
    private final String imgSec;

    public AlarmModel(String title, String time, String imgSec) {
        this.title = title;
        this.time = time;
        this.imgSec = imgSec;
    }

    public int getAlarmId() {
        return alarmId;
    }

    public void setAlarmId(int alarmId) {
        this.alarmId = alarmId;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public String getImgSec() {
        return imgSec;
    }
}
