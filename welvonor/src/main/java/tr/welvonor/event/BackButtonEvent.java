/*
 * Carries no data; receivers react to the event type alone.
 */
package tr.welvonor.event;

public class BackButtonEvent {
}
