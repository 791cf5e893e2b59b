/*
 * Carries one boolean status flag, which is false until setStatus is called.
 */
package tr.welvonor.exchange.model.config;

public class ElmaKurdu {

    private boolean Status;

    public boolean isStatus() {
        return Status;
    }

    public void setStatus(boolean Status) {
        this.Status = Status;
    }
}
